/*
 * Shows a three-by-three board and runs a turn per touch: a first tap on a side-1 piece records
 * its lane, and a second tap on an empty neighbour hands the lane and cell to Board.assignSlot.
 * playComputer then applies side 2's reply from computeMove. The Board is shared with
 * MainActivity, which saves and restores it, while the selected lane lives only in this view. Each
 * move checks for a win before Board.toggleSide is called, so the win test always reads the side
 * that has just moved. A win shows a Toast and resets the board instead of passing the turn.
 */
package dallavan.fallinline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

/**
 * Draws a Board and plays it: the person moves side 1 by touch, then the computer moves side 2
 * with computeMove.
 */
public class BoardView extends View {
    Board board;
    /**
     * Lane index 1..3 of the side-1 piece the person has selected, or 0 for none.
     */
    private int selectedLane;
    /**
     * Shared by every rectangle onDraw draws; drawCell only sets its colour, so style and stroke
     * width stay as last set.
     */
    private Paint paint = new Paint();

    public BoardView(Context context, Board board) {
        super(context);
        this.board = board;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The selection frame leaves the paint in STROKE style from the previous frame; without
        // this reset every cell would be drawn as an outline.
        paint.setStyle(Paint.Style.FILL);
        drawCell(canvas, board.getEmptyCell1(), Color.LTGRAY);
        drawCell(canvas, board.getEmptyCell2(), Color.LTGRAY);
        drawCell(canvas, board.getEmptyCell3(), Color.LTGRAY);
        // Pieces are drawn after the empty cells and the frame last, so the yellow frame lies on
        // top of the blue box.
        drawCell(canvas, board.getOwnSlot1(), Color.BLUE);
        drawCell(canvas, board.getOwnSlot2(), Color.BLUE);
        drawCell(canvas, board.getOwnSlot3(), Color.BLUE);
        drawCell(canvas, board.getOtherSlot1(), Color.RED);
        drawCell(canvas, board.getOtherSlot2(), Color.RED);
        drawCell(canvas, board.getOtherSlot3(), Color.RED);
        if (selectedLane != 0) {
            // The selected piece gets a thick yellow frame.
            int cell = board.slotAt(selectedLane);
            paint.setStyle(Paint.Style.STROKE);
            // The frame is an eighth of the box width, e.g. a 240-pixel box gets a 30-pixel
            // stroke, centred on the box's edge.
            paint.setStrokeWidth((board.rightEdge(cell) - board.leftEdge(cell)) / 8f);
            drawCell(canvas, cell, Color.YELLOW);
        }
    }
    /**
     * Draws the cell's box in the paint's current style.
     */
    private void drawCell(Canvas canvas, int cell, int color) {
        paint.setColor(color);
        canvas.drawRect(board.leftEdge(cell), board.topEdge(cell), board.rightEdge(cell), board.bottomEdge(cell), paint);
    }
    /**
     * A tap on one of side 1's pieces selects it; a tap on an empty neighbour of the selected
     * piece moves it there, and the computer replies. Any other tap changes nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press acts; the other events of the gesture are still consumed so the view
        // keeps receiving them, and one tap acts once.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        int px = (int) event.getX();
        int py = (int) event.getY();
        // A non-zero lane means the tap hit a side-1 piece, so tapping another own piece just
        // changes the selection.
        int lane = board.laneAt(px, py);
        if (lane != 0) {
            selectedLane = lane;
        } else if (selectedLane != 0) {
            // Zero means the point is not an empty cell next to the selected piece, as with cell 6
            // when the piece is on 1; the selection then stays.
            int cell = board.emptyCellAt(px, py, board.slotAt(selectedLane));
            if (cell != 0) {
                board.assignSlot(selectedLane, cell);
                selectedLane = 0;
                // On a win the board has already been reset, so neither the side toggle nor the
                // computer's reply may run.
                if (!endsGame("You won!")) {
                    board.toggleSide();
                    playComputer();
                }
            }
        }
        invalidate();
        return true;
    }
    /**
     * Side 2's reply. A lane of 0 from computeMove means it has no move, and the turn passes back.
     */
    private void playComputer() {
        int[] move = board.computeMove();
        // When the computer wins, the return skips toggleSide because reset has already set up the
        // new game.
        if (move[0] != 0) {
            board.assignSlot(move[0], move[1]);
            if (endsGame("The computer won!")) {
                return;
            }
        }
        board.toggleSide();
    }
    /**
     * When the side that has just moved has won, shows the message and starts a new game.
     */
    private boolean endsGame(String message) {
        if (!hasWon()) {
            return false;
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        board.reset();
        return true;
    }
    /**
     * True when the moving side's three pieces have all moved at least once and stand on one
     * line: a diagonal (Board.isOnDiagonal), a row or a column.
     */
    private boolean hasWon() {
        boolean allMoved = board.getSide() == 1
                ? board.getOwnMoved1() && board.getOwnMoved2() && board.getOwnMoved3()
                : board.getOtherMoved1() && board.getOtherMoved2() && board.getOtherMoved3();
        // Cells 1..9 become 0..8, so /3 is the row and %3 the column: cells 3, 6 and 9 give 2, 5
        // and 8, all in column 2.
        int a = board.slotAt(1) - 1;
        int b = board.slotAt(2) - 1;
        int c = board.slotAt(3) - 1;
        boolean row = a / 3 == b / 3 && b / 3 == c / 3;
        boolean column = a % 3 == b % 3 && b % 3 == c % 3;
        return allMoved && (board.isOnDiagonal() || row || column);
    }
}

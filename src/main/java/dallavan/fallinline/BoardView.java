package dallavan.fallinline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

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
    private Paint paint = new Paint();

    public BoardView(Context context, Board board) {
        super(context);
        this.board = board;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        drawCell(canvas, board.getPiece1(), Color.LTGRAY);
        drawCell(canvas, board.getPiece2(), Color.LTGRAY);
        drawCell(canvas, board.getPiece3(), Color.LTGRAY);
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
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        int px = (int) event.getX();
        int py = (int) event.getY();
        int lane = board.groupAt(px, py);
        if (lane != 0) {
            selectedLane = lane;
        } else if (selectedLane != 0) {
            int cell = board.pieceAt(px, py, board.slotAt(selectedLane));
            if (cell != 0) {
                board.assignSlot(selectedLane, cell);
                selectedLane = 0;
                board.toggleSide();
                playComputer();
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
        if (move[0] != 0) {
            board.assignSlot(move[0], move[1]);
        }
        board.toggleSide();
    }
}

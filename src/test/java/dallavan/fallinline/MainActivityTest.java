/*
 * Drives the app through Robolectric as a player would: the launcher activity is found through the
 * package manager, taps go through dispatchTouchEvent, and Board's state is compared as a string.
 * The tests cover an illegal and a legal move with the computer's reply, and a line that wins only
 * once all three pieces have moved. They also cover a game kept across activity recreation.
 */
package dallavan.fallinline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app as a person plays it: started through its launcher intent, moved by taps on the view.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("dallavan.fallinline");
        // Resolving the launcher from the manifest, rather than naming MainActivity, also checks
        // that MainActivity is the launch target; the tests' casts fail otherwise.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so the BoardView exists
        // when a test reads it.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * Taps the centre of a cell, in the view's own coordinates.
     */
    private void tap(BoardView view, int cell) {
        Board board = view.board;
        // The centre of the cell's box follows whichever layout the view's current board uses,
        // including a board swapped in by a test.
        float x = (board.leftEdge(cell) + board.rightEdge(cell)) / 2f;
        float y = (board.topEdge(cell) + board.bottomEdge(cell)) / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        // The up event completes the gesture, though BoardView acts on the down alone.
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /**
     * Side to move, side 1's cells, side 2's cells, the empty cells and the six moved flags.
     */
    private static String state(Board board) {
        return board.getSide() + " " + Arrays.asList(board.getOwnSlot1(), board.getOwnSlot2(), board.getOwnSlot3())
                + Arrays.asList(board.getOtherSlot1(), board.getOtherSlot2(), board.getOtherSlot3())
                + Arrays.asList(board.getEmptyCell1(), board.getEmptyCell2(), board.getEmptyCell3())
                + Arrays.asList(board.getOwnMoved1(), board.getOwnMoved2(), board.getOwnMoved3(),
                        board.getOtherMoved1(), board.getOtherMoved2(), board.getOtherMoved3());
    }

    /**
     * The position Board.reset produces, as the launch assertion checks: side 1 on the top row,
     * side 2 on the bottom row, nothing moved.
     */
    private static final String START = "1 [1, 2, 3][7, 8, 9][4, 5, 6][false, false, false, false, false, false]";

    @Test
    public void launcherStartsGameAndAMovePlays() throws Exception {
        BoardView view = ((MainActivity) launch().get()).boardView;
        Board board = view.board;
        assertEquals(START, state(board));

        // Cell 6 is empty but no neighbour of cell 1: nothing moves.
        tap(view, 1);
        tap(view, 6);
        assertEquals(START, state(board));

        // Cell 4 neighbours cell 1: the piece moves, the computer replies, side 1 is to move.
        tap(view, 4);
        assertEquals(4, board.getOwnSlot1());
        assertEquals(1, board.getSide());
        int moved = 0;
        // Side 2 starts on 7, 8 and 9, so exactly one cell below 7 means the computer moved
        // exactly one piece.
        for (int cell : new int[]{board.getOtherSlot1(), board.getOtherSlot2(), board.getOtherSlot3()}) {
            if (cell < 7) {
                moved++;
            }
        }
        assertEquals(1, moved);
    }

    /**
     * Side 1 on 1, 2 and 6, side 2 on 7, 8 and 9, side 1 to move: 6 to 3 makes the top row.
     */
    private static Board oneMoveFromTopRow(Activity activity, boolean firstPieceMoved) {
        // Lane 3 holds the piece on 6; only side 1's first moved flag varies, so the two boards
        // differ solely in whether the 1-2-3 line can count.
        return new Board(activity, 50, 50, 100, 30, 1, 1, 1, 2, 6, 7, 8, 9,
                firstPieceMoved, true, true, false, false, false, 3, 4, 5);
    }

    @Test
    public void lineOfMovedPiecesWins() throws Exception {
        Activity activity = launch().get();
        BoardView view = ((MainActivity) activity).boardView;

        // The piece on 1 has never moved: the line is no win, and the computer replies.
        view.board = oneMoveFromTopRow(activity, false);
        tap(view, 6);
        tap(view, 3);
        // No toast means no win; the move stands, and after the computer's reply side 1 is to move
        // again.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(3, view.board.getOwnSlot3());
        assertEquals(1, view.board.getSide());

        view.board = oneMoveFromTopRow(activity, true);
        tap(view, 6);
        tap(view, 3);
        assertEquals("You won!", ShadowToast.getTextOfLatestToast());
        // After the win the board is reset to the opening position rather than left on the winning
        // line.
        assertEquals(START, state(view.board));
    }

    @Test
    public void recreatedActivityKeepsGameInProgress() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        BoardView view = ((MainActivity) controller.get()).boardView;
        tap(view, 1);
        tap(view, 4);
        String played = state(view.board);

        // recreate() saves through onSaveInstanceState and builds a new MainActivity from that
        // Bundle, so the new BoardView must give the same state string.
        controller.recreate();
        view = ((MainActivity) controller.get()).boardView;
        assertEquals(played, state(view.board));

        // The piece on 4 goes back to 1, now empty, and the computer replies.
        tap(view, 4);
        tap(view, 1);
        assertEquals(1, view.board.getOwnSlot1());
        assertEquals(1, view.board.getSide());
    }
}

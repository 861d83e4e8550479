/*
 * Checks computeMove's choices on hand-built positions, each with side 2 to move. After the
 * context and four layout numbers, the constructor takes difficulty and side to move. Then come
 * side 1's three cells, side 2's three cells, side 1's and side 2's moved flags, and the three
 * empty cells.
 */
package dallavan.fallinline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The computer player's rules, each on a position put in through Board's full constructor with
 * side 2 to move.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    @Test
    public void computeMoveCompletesOwnLine() {
        // Side 2 on 4 and 5 (both moved) and 9, with 6 empty: the piece on 9 moves to 6, where
        // any other choice would take 8 first.
        Board board = new Board(RuntimeEnvironment.getApplication(), 160, 160, 400, 80, 1, 2,
                1, 2, 3, 4, 5, 9, false, false, false, true, true, false, 6, 7, 8);
        // computeMove answers with side 2's lane, 1 to 3 in constructor order, and the target
        // cell; the piece on 9 is the third.
        assertArrayEquals(new int[]{3, 6}, board.computeMove());
    }

    @Test
    public void computeMoveBlocksSideOneLine() {
        // Side 1 on 4 and 5 (both moved) and 9, with 6 empty: side 2's piece on 3 blocks at 6,
        // where any other choice would take 2.
        Board board = new Board(RuntimeEnvironment.getApplication(), 160, 160, 400, 80, 1, 2,
                4, 5, 9, 3, 7, 8, true, true, false, false, false, false, 1, 2, 6);
        // Lane 1 here is side 2's piece on 3, which neighbours 6.
        assertArrayEquals(new int[]{1, 6}, board.computeMove());
    }

    @Test
    public void computeMoveKeepsBlockerOnTwoAgainstFiveEightThree() {
        // Side 1 on 5, 8 and 3 (all moved) with 1 empty; side 2's moved piece on 2 (lane 2)
        // blocks 2-5-8 and stays, whichever order playLane draws.
        Board board = new Board(RuntimeEnvironment.getApplication(), 160, 160, 400, 80, 1, 2,
                5, 8, 3, 7, 2, 9, true, true, true, false, true, false, 1, 4, 6);
        // The check runs twenty times because the reply can differ between calls, so one passing
        // call would not show the rule holds.
        for (int i = 0; i < 20; i++) {
            assertNotEquals(2, board.computeMove()[0]);
        }
    }

    @Test
    public void computeMoveSendsOnlyANeighbourToCellOne() {
        // Side 1 on 5 and 6 in lanes 1 and 3, side 2's lane-3 piece on 4 and lane-1 piece on 3,
        // cell 1 empty: the piece on 3 does not neighbour 1 and must not be sent there.
        Board board = new Board(RuntimeEnvironment.getApplication(), 160, 160, 400, 80, 1, 2,
                5, 2, 6, 3, 8, 4, true, false, true, false, false, true, 1, 7, 9);
        for (int i = 0; i < 20; i++) {
            // {1, 1} would be lane 1, the piece on 3, moved to cell 1.
            assertFalse(Arrays.equals(new int[]{1, 1}, board.computeMove()));
        }
    }
}

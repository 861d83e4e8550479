/*
 * Tracks a two-sided game on a 3x3 board and picks moves for side 2. Each side has three pieces,
 * and three cells are held as empty. laneAt and emptyCellAt turn a screen point into a lane and a
 * reachable empty cell, using pixel boxes from the four edge methods; assignSlot then moves that
 * lane's piece and swaps the vacated cell into the empty set. computeMove walks a fixed priority
 * chain of pattern helpers over the same slot, empty-cell and moved fields, and reports its choice
 * through the shared pickLane and target fields. The side field selects which pieces laneAt,
 * slotAt, assignSlot and isOnDiagonal act on; toggleSide flips it, and assignSlot leaves it alone.
 */
package dallavan.fallinline;

import android.content.Context;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Cells are numbered 1 to 9 row by row from the top left, as the edge methods show: 1 to 3 form
 * the top row and 5 is the centre. Each side's three pieces are addressed by lane 1 to 3, and a
 * lane keeps its number as its piece moves.
 */
public class Board {
    int difficulty = 1;
    /**
     * The three empty cells. reset puts them on the middle row, 4, 5 and 6, and assignSlot swaps
     * a filled one with the cell a piece just left.
     */
    int emptyCell1;
    int emptyCell2;
    int emptyCell3;
    /**
     * 1 means the ownSlot pieces are moving and 2 the otherSlot pieces. laneAt, slotAt,
     * assignSlot and isOnDiagonal all branch on this value.
     */
    private int side=1;
    /**
     * Half the side of each cell's square hit box, in pixels: a box reaches inset on every side of
     * its cell's centre. The constructor replaces this value and the three geometry defaults
     * below.
     */
    private int inset=80;
    /**
     * Distance in pixels between the centres of neighbouring cells, horizontally and vertically.
     * With the defaults, cell 5's centre sits 400 pixels right of and below cell 1's, at (560,
     * 560).
     */
    private int cellStride=400;
    /**
     * Centre of cell 1. The other centres add 0, 1 or 2 strides to originX by column and to
     * originY by row.
     */
    private int originX=160;
    private int originY=160;
    Context context;
    /**
     * Destination cell picked by the move search and returned as the second element of
     * computeMove, which clears it to 0 first.
     */
    int target;
    /**
     * Extra pixels added around an empty cell's box in emptyCellAt. The constructor replaces the
     * default of 50 with ScreenInfo's value.
     */
    int tolerance=50;
    /**
     * Lane of the side-2 piece the move search will move, 0 while none is chosen. The fallback
     * chains in playLane and pickRandomLane stop at the first non-zero value, which is why it must
     * be 0 before a search starts.
     */
    int pickLane;
    /**
     * Cell of side 1's lane-1 piece; ownSlot2 and ownSlot3 hold lanes 2 and 3. reset places them
     * on 1, 2 and 3.
     */
    private int ownSlot1;
    private int ownSlot2;
    private int ownSlot3;
    // neighbours of each slot 1..9 on the 3x3 board
    private int[][] adjacency = new int[10][10];
    /**
     * Side 2's pieces by lane, placed on 7, 8 and 9 by reset. computeMove and its helpers choose
     * among these pieces.
     */
    private int otherSlot1;
    private int otherSlot2;
    private int otherSlot3;
    /**
     * Each flag turns true when assignSlot moves that lane's piece, and only reset sets it back to
     * false. The line helpers require both pieces of a pair to be flagged, so pieces that have not
     * moved since reset never form a pair.
     */
    Boolean ownMoved1=false;
    Boolean ownMoved2=false;
    Boolean ownMoved3=false;
    Boolean otherMoved1=false;
    Boolean otherMoved2=false;
    Boolean otherMoved3=false;

    /**
     * Restores a full board state. The Boolean arguments must not be null, because isOwnMoved and
     * isOtherMoved unbox them and would throw NullPointerException.
     */
    public Board(Context context, int x, int y, int boxStride, int boxInset,int difficulty, int side ,int ownSlot1,int ownSlot2,int ownSlot3,int otherSlot1,int otherSlot2,int otherSlot3,Boolean ownMoved1,Boolean ownMoved2,Boolean ownMoved3,Boolean otherMoved1,Boolean otherMoved2,Boolean otherMoved3,int emptyCell1, int emptyCell2,int emptyCell3) {
        originX = x;
        ScreenInfo screenInfo = new ScreenInfo(context);
        tolerance=screenInfo.getTouchTolerance();
        originY = y;
        cellStride = boxStride;
        this.context=context;
        inset=boxInset;
        this.ownSlot1=ownSlot1;
        this.ownSlot2=ownSlot2;
        this.ownSlot3=ownSlot3;
        this.otherSlot1=otherSlot1;
        this.otherSlot2=otherSlot2;
        this.otherSlot3=otherSlot3;
        this.difficulty=difficulty;
        this.emptyCell1=emptyCell1;
        this.emptyCell2=emptyCell2;
        this.emptyCell3=emptyCell3;
        this.side=side;
        this.ownMoved1=ownMoved1;
        this.ownMoved2=ownMoved2;
        this.ownMoved3=ownMoved3;
        this.otherMoved1=otherMoved1;
        this.otherMoved2=otherMoved2;
        this.otherMoved3=otherMoved3;

        // Each cell lists its orthogonal neighbours, the corners also list 5, and 5 lists every
        // cell including itself. So the centre reaches everything, while two cells on a diagonal
        // connect only through 5: 2 and 4 are not neighbours, nor are 1 and 9.
        adjacency[1] = new int[]{2, 4, 5};
        adjacency[2] = new int[]{1, 3, 5};
        adjacency[3] = new int[]{2, 5, 6};
        adjacency[4] = new int[]{1, 5, 7};
        adjacency[5] = new int[]{1, 2, 3, 4, 5,6,7,8,9};
        adjacency[6] = new int[]{3, 5, 9};
        adjacency[7] = new int[]{4, 8, 5};
        adjacency[8] = new int[]{7, 9, 5};
        adjacency[9] = new int[]{8, 6, 5};
    }
    /**
     * Returns to the starting layout: side 1 on the top row, side 2 on the bottom row, the middle
     * row empty, no piece marked, and side 1 to move. Geometry, target and pickLane are kept.
     */
    public void reset(){
        difficulty=GameState.difficulty;
        ownSlot1=1;
        ownSlot2=2;
        ownSlot3=3;
        otherSlot1=7;
        otherSlot2=8;
        otherSlot3=9;
        emptyCell1=4;
        emptyCell2=5;
        emptyCell3=6;
        side=1;
        ownMoved1=false;
        ownMoved2=false;
        ownMoved3=false;
        otherMoved1=false;
        otherMoved2=false;
        otherMoved3=false;
    }
    /**
     * Points target at the first empty neighbour of side 2's lane-3 piece, in adjacency order, and
     * sets pickLane to 3. When that piece has no empty neighbour, both fields keep their values.
     * That is why callers clear pickLane first and then test it for 0.
     */
    private void tryLane3() {
        for(int k = 0; k < adjacency[otherSlot3].length; k++){
            if(adjacency[otherSlot3][k]==emptyCell1) {
                target=emptyCell1;
                pickLane=3;
                break;
            }else if(adjacency[otherSlot3][k]==emptyCell2)
            {
                target=emptyCell2;
                pickLane=3;
                break;

            }else if(adjacency[otherSlot3][k]==emptyCell3)
            {
                target=emptyCell3;
                pickLane=3;
                break;
            }
        }
    }
    /**
     * Same search as tryLane3 for side 2's lane-2 piece, writing 2 into pickLane. After reset that
     * piece sits on 8, whose row {7, 9, 5} meets the empty cells 4, 5 and 6 only at 5, so target
     * becomes 5.
     */
    private void tryLane2() {
        for(int k = 0; k < adjacency[otherSlot2].length; k++){
            if(adjacency[otherSlot2][k]==emptyCell1) {
                target=emptyCell1;
                pickLane=2;
                break;
            }else if(adjacency[otherSlot2][k]==emptyCell2) {
                target=emptyCell2;
                pickLane=2;

                break;
            }else if(adjacency[otherSlot2][k]==emptyCell3) {
                target=emptyCell3;
                pickLane=2;
                break;
            }
        }
    }
    /**
     * Same search for the lane-1 piece. When several neighbours are empty, the order of the
     * adjacency row decides, not the emptyCell numbering. After reset the piece on 7 has row {4,
     * 8, 5}, reaches 4 first and targets 4, although 5 is empty too.
     */
    private void tryLane1() {
        for(int k = 0; k < adjacency[otherSlot1].length; k++){
            if(adjacency[otherSlot1][k]==emptyCell1) {
                target=emptyCell1;
                pickLane=1;
                break;
            }else if(adjacency[otherSlot1][k]==emptyCell2) {
                target=emptyCell2;
                pickLane=1;
                break;
            }else if(adjacency[otherSlot1][k]==emptyCell3) {
                target=emptyCell3;
                pickLane=1;
                break;
            }
        }
    }
    /**
     * True only when side 2 holds both cells and both of those pieces have moved. A cell side 2
     * does not hold maps to lane 0, which isOtherMoved reads as false, so this doubles as an
     * ownership test.
     */
    private boolean hasOtherPair(int cellA, int cellB) {
        return isOtherMoved(otherLaneIndex(cellA))
                && isOtherMoved(otherLaneIndex(cellB));
    }
    /**
     * Side-1 version of hasOtherPair, going through ownLaneIndex and isOwnMoved.
     */
    private boolean hasOwnPair(int cellA, int cellB) {
        return isOwnMoved(ownLaneIndex(cellA))
                && isOwnMoved(ownLaneIndex(cellB));
    }
    /**
     * Tries the two other lanes first, in random order, and the given lane last. The side-2 piece
     * in that lane stays put unless no other piece has an empty neighbour. For example, laneIndex
     * 1 tries lanes 2 then 3, or 3 then 2, and only then 1. A laneIndex of 0 matches no case and
     * leaves pickLane at 0.
     */
    private void playLane(int laneIndex) {
        Random rand = new Random();
        // nextInt(2) + 1 gives 1 or 2 with equal chance and chooses which of the two other lanes
        // is tried first. A new Random is built on every call.
        int order = rand.nextInt(2) + 1;
        switch (laneIndex) {
            case 1:
                if (order == 1) {
                    tryLane2();
                    if (pickLane == 0) tryLane3();
                    if (pickLane == 0) tryLane1();
                } else {
                    tryLane3();
                    if (pickLane == 0) tryLane2();
                    if (pickLane == 0) tryLane1();
                }
                break;
            case 2:
                if (order == 1) {
                    tryLane1();
                    if (pickLane == 0) tryLane3();
                    if (pickLane == 0) tryLane2();
                } else {
                    tryLane3();
                    if (pickLane == 0) tryLane1();
                    if (pickLane == 0) tryLane2();
                }
                break;
            case 3:
                if (order == 1) {
                    tryLane2();
                    if (pickLane == 0) tryLane1();
                    if (pickLane == 0) tryLane3();
                } else {
                    tryLane1();
                    if (pickLane == 0) tryLane2();
                    if (pickLane == 0) tryLane3();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Unboxes the lane's flag. Lane 0, which ownLaneIndex returns for a cell side 1 does not hold,
     * reads as false, as does any other value outside 1 to 3.
     */
    private boolean isOwnMoved(int laneNumber) {
        switch (laneNumber) {
            case 1:
                return ownMoved1;
            case 2:
                return ownMoved2;
            case 3:
                return ownMoved3;
            default:
                return false;
        }
    }
    /**
     * Side-2 counterpart of isOwnMoved, with the same false for lanes outside 1 to 3.
     */
    private boolean isOtherMoved(int laneNumber) {
        switch (laneNumber) {
            case 1:
                return otherMoved1;
            case 2:
                return otherMoved2;
            case 3:
                return otherMoved3;
            default:
                return false;
        }
    }
    /**
     * Maps a cell to the lane of the side-2 piece on it, or 0 when side 2 has none there. Callers
     * use the 0 as a "not held by side 2" test before calling selectLane. After reset,
     * otherLaneIndex(8) is 2 and otherLaneIndex(5) is 0.
     */
    private int otherLaneIndex(int slotValue) {
        return (otherSlot1==slotValue) ? 1
                : (otherSlot2==slotValue) ? 2
                : (otherSlot3==slotValue) ? 3
                : 0;
    }
    /**
     * Side-1 counterpart; after reset, ownLaneIndex(3) is 3 and ownLaneIndex(7) is 0.
     */
    private int ownLaneIndex(int slotValue) {
        return (ownSlot1 == slotValue) ? 1
                : (ownSlot2 == slotValue) ? 2
                : (ownSlot3 == slotValue) ? 3
                : 0;
    }
    /**
     * Two mirrored positions keyed on side 1's exact lanes, not only its cells. In the first, side
     * 1 has lane 1 on 4, lane 2 on 5 and lane 3 on 2, side 2's lane 3 is on 6 and 3 is empty, so
     * that piece steps to its neighbour 3. The second mirrors this across the middle column: side
     * 1 on 2, 5 and 6, side 2's lane 1 on 4, target 1. Returns 1 when one of them applied;
     * otherwise returns 0 and leaves pickLane and target untouched.
     */
    private int tryFixedPattern() {
        boolean handled = false;
        Set<Integer> emptyCells = new HashSet<>(3);
        emptyCells.add(emptyCell1);
        emptyCells.add(emptyCell2);
        emptyCells.add(emptyCell3);

        if (ownSlot1 == 4 && ownSlot2 == 5 && ownSlot3 == 2
                && otherSlot3 == 6 && emptyCells.contains(3)) {
            pickLane = 3;
            target   = 3;
            handled   = true;
        }else if (ownSlot1 == 2 && ownSlot2 == 5 && ownSlot3 == 6
                && otherSlot1 == 4 && emptyCells.contains(1)) {
            pickLane = 1;
            target   = 1;
            handled   = true;
        }

        return handled ? 1 : 0;
    }
    /**
     * Covers positions where side 1 has a moved pair on a line and side 2 already sits on that
     * line's third cell. On a match, playLane gets the blocker's lane, so that piece is tried last
     * and stays put whenever another side-2 piece can move. Groups run in the order top row,
     * middle row, bottom row, left column, middle column, right column, 1-5-9 diagonal, 3-5-7
     * diagonal, and only the first match runs. Every group also requires countOtherMoves() > 1.
     */
    private int tryKeepBlocker() {
        boolean handled = false;
        Set<Integer> ownCells   = new HashSet<>(3);
        Set<Integer> emptyCells = new HashSet<>(3);
        Set<Integer> otherCells = new HashSet<>(3);

        emptyCells.add(emptyCell1);
        emptyCells.add(emptyCell2);
        emptyCells.add(emptyCell3);
        ownCells.add(ownSlot1);
        ownCells.add(ownSlot2);
        ownCells.add(ownSlot3);
        otherCells.add(otherSlot1);
        otherCells.add(otherSlot2);
        otherCells.add(otherSlot3);

        // In every three-cell pattern the listed empty cell neighbours the blocker. Example: side
        // 1 on 1, 2 and 5, with its pieces on 1 and 2 moved, 6 empty and side 2 on 3, matches the
        // first pattern, since 3 neighbours 6. If side 2 has at least two piece-to-empty moves,
        // playLane runs with the lane of the piece on 3.
        if (((ownCells.contains(1) && ownCells.contains(2) && ownCells.contains(5)
                && emptyCells.contains(6) && otherCells.contains(3) && hasOwnPair(1,2))
                || (ownCells.contains(1) && ownCells.contains(2) && ownCells.contains(6)
                && emptyCells.contains(5) && otherCells.contains(3) && hasOwnPair(1,2))
                || (ownCells.contains(4) && ownCells.contains(2) && ownCells.contains(3)
                && emptyCells.contains(5) && otherCells.contains(1) && hasOwnPair(2,3))
                || (ownCells.contains(5) && ownCells.contains(2) && ownCells.contains(3)
                && emptyCells.contains(4) && otherCells.contains(1) && hasOwnPair(2,3)))
                && countOtherMoves() > 1)
        {
            // Each pattern names one blocker cell held by side 2. So one of the tested cells is
            // always held, and playLane receives a lane from 1 to 3. The cells are tested in a
            // fixed order within each group.
            handled = true;
            if (otherCells.contains(3)) {
                playLane(otherLaneIndex(3));
            } else if (otherCells.contains(1)) {
                playLane(otherLaneIndex(1));
            }
        }
        else if (((ownCells.contains(4) && ownCells.contains(5) && ownCells.contains(9)
                && emptyCells.contains(3) && otherCells.contains(6) && hasOwnPair(4,5))
                || (ownCells.contains(4) && ownCells.contains(5) && ownCells.contains(3)
                && emptyCells.contains(9) && otherCells.contains(6) && hasOwnPair(4,5))
                || (ownCells.contains(5) && ownCells.contains(6) && ownCells.contains(1)
                && emptyCells.contains(7) && otherCells.contains(4) && hasOwnPair(5,6))
                || (ownCells.contains(5) && ownCells.contains(6) && ownCells.contains(7)
                && emptyCells.contains(1) && otherCells.contains(4) && hasOwnPair(5,6))
                || (ownCells.contains(4) && ownCells.contains(6) && otherCells.contains(5)
                && hasOwnPair(4,6)))
                && countOtherMoves() > 1)
        {
            // Middle row, with the blocker on 4, 6 or 5. The last pattern names no empty cell and
            // no third piece, only side 1's moved pair on 4 and 6 around side 2's piece on 5.
            handled = true;
            if (otherCells.contains(4)) {
                playLane(otherLaneIndex(4));
            } else if (otherCells.contains(6)) {
                playLane(otherLaneIndex(6));
            } else if (otherCells.contains(5)) {
                playLane(otherLaneIndex(5));
            }
        }
        else if (((ownCells.contains(7) && ownCells.contains(8) && ownCells.contains(6)
                && emptyCells.contains(5) && otherCells.contains(9) && hasOwnPair(7,8))
                || (ownCells.contains(7) && ownCells.contains(8) && ownCells.contains(5)
                && emptyCells.contains(6) && otherCells.contains(9) && hasOwnPair(7,8))
                || (ownCells.contains(8) && ownCells.contains(9) && ownCells.contains(4)
                && emptyCells.contains(5) && otherCells.contains(7) && hasOwnPair(8,9))
                || (ownCells.contains(8) && ownCells.contains(9) && ownCells.contains(5)
                && emptyCells.contains(4) && otherCells.contains(7) && hasOwnPair(8,9)))
                && countOtherMoves() > 1)
        {
            // Bottom row, with the blocker on 7 or 9.
            handled = true;
            if (otherCells.contains(7)) {
                playLane(otherLaneIndex(7));
            } else if (otherCells.contains(9)) {
                playLane(otherLaneIndex(9));
            }
        }
        else if (((ownCells.contains(1) && ownCells.contains(4) && ownCells.contains(8)
                && emptyCells.contains(5) && otherCells.contains(7) && hasOwnPair(1,4))
                || (ownCells.contains(1) && ownCells.contains(4) && ownCells.contains(5)
                && emptyCells.contains(8) && otherCells.contains(7) && hasOwnPair(1,4))
                || (ownCells.contains(4) && ownCells.contains(7) && ownCells.contains(2)
                && emptyCells.contains(5) && otherCells.contains(1) && hasOwnPair(4,7))
                || (ownCells.contains(4) && ownCells.contains(7) && ownCells.contains(5)
                && emptyCells.contains(2) && otherCells.contains(1) && hasOwnPair(4,7)))
                && countOtherMoves() > 1)
        {
            // Left column, with the blocker on 1 or 7.
            handled = true;
            if (otherCells.contains(1)) {
                playLane(otherLaneIndex(1));
            } else if (otherCells.contains(7)) {playLane(otherLaneIndex(7));}
        }
        else if (((ownCells.contains(2) && ownCells.contains(5) && ownCells.contains(9)
                && emptyCells.contains(7) && otherCells.contains(8) && hasOwnPair(2,5))
                || (ownCells.contains(2) && ownCells.contains(5) && ownCells.contains(7)
                && emptyCells.contains(9) && otherCells.contains(8) && hasOwnPair(2,5))
                || (ownCells.contains(5) && ownCells.contains(8) && ownCells.contains(1)
                && emptyCells.contains(3) && otherCells.contains(2) && hasOwnPair(5,8))
                || (ownCells.contains(5) && ownCells.contains(8) && ownCells.contains(3)
                && emptyCells.contains(1) && otherCells.contains(2) && hasOwnPair(5,8))
                || (ownCells.contains(2) && ownCells.contains(8) && otherCells.contains(5)
                && hasOwnPair(2,8)))
                && countOtherMoves() > 1)
        {
            // Middle column, with the blocker on 8, 2 or 5. The last pattern is side 1's moved
            // pair on 2 and 8 around side 2 on 5.
            handled = true;
            if (otherCells.contains(8)) {
                playLane(otherLaneIndex(8));
            } else if (otherCells.contains(2)) {
                playLane(otherLaneIndex(2));
            } else if (otherCells.contains(5)) {
                playLane(otherLaneIndex(5));
            }
        }
        else if (((ownCells.contains(6) && ownCells.contains(9) && ownCells.contains(2)
                && emptyCells.contains(5) && otherCells.contains(3) && hasOwnPair(6,9))
                || (ownCells.contains(6) && ownCells.contains(9) && ownCells.contains(5)
                && emptyCells.contains(2) && otherCells.contains(3) && hasOwnPair(6,9))
                || (ownCells.contains(3) && ownCells.contains(6) && ownCells.contains(8)
                && emptyCells.contains(5) && otherCells.contains(9) && hasOwnPair(3,6))
                || (ownCells.contains(3) && ownCells.contains(6) && ownCells.contains(5)
                && emptyCells.contains(8) && otherCells.contains(9) && hasOwnPair(3,6)))
                && countOtherMoves() > 1)
        {
            // Right column, with the blocker on 3 or 9.
            handled = true;
            if (otherCells.contains(3)) {
                playLane(otherLaneIndex(3));
            } else if (otherCells.contains(9)) {
                playLane(otherLaneIndex(9));
            }
        }
        else if (((ownCells.contains(1) && ownCells.contains(5) && ownCells.contains(6)
                && emptyCells.contains(8) && otherCells.contains(9) && hasOwnPair(1,5))
                || (ownCells.contains(1) && ownCells.contains(5) && ownCells.contains(8)
                && emptyCells.contains(6) && otherCells.contains(9) && hasOwnPair(1,5))
                || (ownCells.contains(5) && ownCells.contains(9) && ownCells.contains(4)
                && emptyCells.contains(2) && otherCells.contains(1) && hasOwnPair(5,9))
                || (ownCells.contains(5) && ownCells.contains(9) && ownCells.contains(2)
                && emptyCells.contains(4) && otherCells.contains(1) && hasOwnPair(5,9))
                || (ownCells.contains(1) && ownCells.contains(9) && otherCells.contains(5)
                && hasOwnPair(1,9)))
                && countOtherMoves() > 1)
        {
            // 1-5-9 diagonal, with the blocker on 9, 1 or 5.
            handled = true;
            if (otherCells.contains(9)) {
                playLane(otherLaneIndex(9));
            } else if (otherCells.contains(1)) {
                playLane(otherLaneIndex(1));
            } else if (otherCells.contains(5)) {
                playLane(otherLaneIndex(5));
            }
        }
        else if (((ownCells.contains(7) && ownCells.contains(5) && ownCells.contains(2)
                && emptyCells.contains(6) && otherCells.contains(3) && hasOwnPair(7,5))
                || (ownCells.contains(7) && ownCells.contains(5) && ownCells.contains(6)
                && emptyCells.contains(2) && otherCells.contains(3) && hasOwnPair(7,5))
                || (ownCells.contains(5) && ownCells.contains(3) && ownCells.contains(4)
                && emptyCells.contains(8) && otherCells.contains(7) && hasOwnPair(5,3))
                || (ownCells.contains(5) && ownCells.contains(3) && ownCells.contains(8)
                && emptyCells.contains(4) && otherCells.contains(7) && hasOwnPair(5,3))
                || (ownCells.contains(7) && ownCells.contains(3) && otherCells.contains(5)
                && hasOwnPair(7,3)))
                && countOtherMoves() > 1)
        {
            // 3-5-7 diagonal, with the blocker on 3, 7 or 5.
            handled = true;
            if (otherCells.contains(3)) {
                playLane(otherLaneIndex(3));
            } else if (otherCells.contains(7)) {
                playLane(otherLaneIndex(7));
            } else if (otherCells.contains(5)) {
                playLane(otherLaneIndex(5));
            }
        }

        // A match always leaves pickLane non-zero: countOtherMoves() > 1 means some side-2 piece
        // has an empty neighbour, and playLane with a lane from 1 to 3 tries all three lanes.
        return handled ? 1 : 0;
    }
    // counts how often the empty cells are adjacent to the other side's slots, i.e. side 2's moves
    private int countOtherMoves(){
        // A piece on 5 adds one for each empty cell, because row 5 lists every cell. After reset,
        // with side 2 on 7, 8 and 9 and cells 4, 5 and 6 empty, the piece on 7 counts 2 (4 and 5),
        // the piece on 8 counts 1 (5) and the piece on 9 counts 2 (6 and 5), giving 5.
        int count=0;
        for(int k = 0; k < adjacency[otherSlot1].length; k++){
            if(adjacency[otherSlot1][k]==emptyCell1||adjacency[otherSlot1][k]==emptyCell2||adjacency[otherSlot1][k]==emptyCell3) {
                count++;
            }
        }
        for(int k = 0; k < adjacency[otherSlot2].length; k++){
            if(adjacency[otherSlot2][k]==emptyCell1||adjacency[otherSlot2][k]==emptyCell2||adjacency[otherSlot2][k]==emptyCell3) {
                count++;
            }
        }
        for(int k = 0; k < adjacency[otherSlot3].length; k++){
            if(adjacency[otherSlot3][k]==emptyCell1||adjacency[otherSlot3][k]==emptyCell2||adjacency[otherSlot3][k]==emptyCell3) {
                count++;
            }
        }
        return count;
    }

    /**
     * Starts at a random lane from 1 to 3 and tries the rest in the cyclic order 1, 2, 3. If no
     * side-2 piece has an empty neighbour, pickLane stays 0.
     */
    private void pickRandomLane() {
        Random rand = new Random();
        // nextInt(3) + 1 gives 1, 2 or 3 with equal chance. Only the starting lane is random;
        // after it, each lane is tried at most once.
        int firstLane = rand.nextInt(3) + 1;
        if (firstLane == 1) {
            tryLane1();
            if (pickLane == 0) {
                tryLane2();
                if (pickLane == 0) tryLane3();
            }
        } else if (firstLane == 2) {
            tryLane2();
            if (pickLane == 0) {
                tryLane3();
                if (pickLane == 0) tryLane1();
            }
        } else if (firstLane == 3) {
            tryLane3();
            if (pickLane == 0) {
                tryLane1();
                if (pickLane == 0) tryLane2();
            }
        }
    }
     /**
      * The row sets the box: cells 1 to 3, 4 to 6 and 7 to 9 centre on originY plus 0, 1 and 2
      * strides, and the box ends inset below that centre. With originY 160, stride 400 and inset
      * 80, cell 5's bottom edge is 560. Cells outside 1 to 9 give 0, here and in the other three
      * edge methods.
      */
     protected int bottomEdge(int slot) {
        if (slot == 1 || slot == 2 || slot == 3) {
            return originY +inset;
        } else if (slot == 4 || slot == 5 || slot == 6) {
            return originY +cellStride +inset;
        } else if (slot == 7 || slot == 8 || slot == 9) {
            return originY +2 * cellStride +inset;
        } else {
            return 0;
        }
    }
    /**
     * Returns the lane of the current side's piece whose box strictly contains the point, or 0. A
     * point exactly on a box edge misses, and unlike emptyCellAt no tolerance is added. Example
     * with origin 160, stride 400 and inset 80, after reset on side 1: (170, 150) lies inside cell
     * 1's box, which runs from 80 to 240 on both axes, and gives lane 1. If boxes overlapped, the
     * lowest lane would win by test order.
     */
    public int laneAt(int px,int py) {
        if(side==1) {
            if (px > leftEdge(ownSlot1) && px < rightEdge(ownSlot1) && py > topEdge(ownSlot1) && py < bottomEdge(ownSlot1)) {
                return 1;
            } else if (px > leftEdge(ownSlot2) && px < rightEdge(ownSlot2) && py > topEdge(ownSlot2) && py < bottomEdge(ownSlot2)) {
                return 2;
            } else if (px > leftEdge(ownSlot3) && px < rightEdge(ownSlot3) && py > topEdge(ownSlot3) && py < bottomEdge(ownSlot3)) {
                return 3;
            } else {
                return 0;
            }
        }else{
            if (px > leftEdge(otherSlot1) && px < rightEdge(otherSlot1) && py > topEdge(otherSlot1) && py < bottomEdge(otherSlot1)) {
                return 1;
            } else if (px > leftEdge(otherSlot2) && px < rightEdge(otherSlot2) && py > topEdge(otherSlot2) && py < bottomEdge(otherSlot2)) {
                return 2;
            } else if (px > leftEdge(otherSlot3) && px < rightEdge(otherSlot3) && py > topEdge(otherSlot3) && py < bottomEdge(otherSlot3)) {
                return 3;
            } else {
                return 0;
            }
        }

    }
    // hit test widened by tolerance; only empty cells adjacent to the given slot count
    public int emptyCellAt(int px,int py, int slot){
        // slot is a cell number from 0 to 9 used to index adjacency; larger values throw
        // ArrayIndexOutOfBoundsException. The first widened box that contains the point decides.
        // If that box is emptyCell1's and emptyCell1 does not neighbour slot, 0 is returned without
        // trying emptyCell2 or emptyCell3. This matters wherever widened boxes overlap, that is when
        // 2*inset + 2*tolerance > cellStride.
        int cell=0;
        // Worked numbers: with originX and originY 160, stride 400, inset 80 and tolerance 50,
        // cell 5's widened box spans 430 to 610 on both axes. Since 2*80 + 2*50 = 260 stays below
        // 400, the boxes do not overlap.
        if(px > leftEdge(emptyCell1)-tolerance && px < rightEdge(emptyCell1)+tolerance && py > topEdge(emptyCell1)-tolerance && py < bottomEdge(emptyCell1)+tolerance )
        {
            // After reset, a touch on cell 4 with slot 1 gives 4, because row 1 is {2, 4, 5}.
            for(int k = 0; k < adjacency[slot].length; k++){
                if(adjacency[slot][k]==emptyCell1){cell=emptyCell1;
                    break;}
            }
        }else if(px > leftEdge(emptyCell2)-tolerance && px < rightEdge(emptyCell2)+tolerance && py > topEdge(emptyCell2)-tolerance && py < bottomEdge(emptyCell2)+tolerance )
        {
            for(int k = 0; k < adjacency[slot].length; k++){
                if(adjacency[slot][k]==emptyCell2) {
                    cell=emptyCell2;
                    break;
                }
            }

        }else if(px > leftEdge(emptyCell3)-tolerance && px < rightEdge(emptyCell3)+tolerance && py > topEdge(emptyCell3)-tolerance && py < bottomEdge(emptyCell3)+tolerance )
        {
            // With slot 1 after reset, a touch on cell 6 gives 0, because row 1 does not list 6.
            for(int k = 0; k < adjacency[slot].length; k++){
                if(adjacency[slot][k]==emptyCell3) {
                    cell=emptyCell3;
                    break;
                }
            }
        }
        return cell;
    }
    /**
     * Flips between 1 and 2 and leaves any other value as it is. assignSlot does not call it, so a
     * change of turn needs a separate call.
     */
    void toggleSide(){
        if(side==1){
            side=2;
        }else if(side==2){
            side=1;
        }
    }
    /**
     * Same row rule as bottomEdge, with the box starting inset above the centre; with the default
     * numbers, cell 5's top edge is 480.
     */
    protected int topEdge(int slot) {
        if (slot == 1 || slot == 2 || slot == 3) {
            return originY -inset;
        } else if (slot == 4 || slot == 5 || slot == 6) {
            return originY +cellStride -inset;
        } else if (slot == 7 || slot == 8 || slot == 9) {
            return originY +2 * cellStride -inset;
        } else {
            return 0;
        }
    }
    /**
     * Moves the current side's piece in the given lane (1..3) to the given cell and marks that
     * piece as moved. If cell is one of the empty cells, that emptyCell field takes the vacated
     * cell, so the nine cells stay split between the two sides and the empty ones. Example: after
     * reset, side 1 calling assignSlot(1, 4) turns emptyCell1 into 1 and ownSlot1 into 4.
     * Adjacency is not checked here, and side is not toggled. A lane outside 1..3 changes nothing.
     */
    public void assignSlot(int lane, int cell) {
        // Side 1 moves an ownSlot piece; any other side value takes the else branch and moves a
        // side-2 piece.
        if(side==1) {
            switch (lane) {
                case 1:
                    ownMoved1 = true;
                    if (emptyCell1 == cell) {
                        emptyCell1 = ownSlot1;
                    } else if (emptyCell2 == cell) {
                        emptyCell2 = ownSlot1;
                    } else if (emptyCell3 == cell) {
                        emptyCell3 = ownSlot1;
                    }
                    // The slot is overwritten only after the swap, so the matching emptyCell
                    // receives the old position. Reversing the two steps would store the
                    // destination as empty.
                    ownSlot1 = cell;
                    break;
                case 2:
                    ownMoved2 = true;
                    if (emptyCell1 == cell) {
                        emptyCell1 = ownSlot2;
                    } else if (emptyCell2 == cell) {
                        emptyCell2 = ownSlot2;
                    } else if (emptyCell3 == cell) {
                        emptyCell3 = ownSlot2;
                    }
                    ownSlot2 = cell;
                    break;
                case 3:
                    ownMoved3 = true;
                    if (emptyCell1 == cell) {
                        emptyCell1 = ownSlot3;
                    } else if (emptyCell2 == cell) {
                        emptyCell2 = ownSlot3;
                    } else if (emptyCell3 == cell) {
                        emptyCell3 = ownSlot3;
                    }
                    ownSlot3 = cell;
                    break;
                default:
                    break;
            }
        }else{
            switch (lane) {
                case 1:
                    otherMoved1 = true;
                    if (emptyCell1 == cell) {
                        emptyCell1 = otherSlot1;
                    } else if (emptyCell2 == cell) {
                        emptyCell2 = otherSlot1;
                    } else if (emptyCell3 == cell) {
                        emptyCell3 = otherSlot1;
                    }
                    otherSlot1 = cell;
                    break;
                case 2:
                    otherMoved2 = true;
                    if (emptyCell1 == cell) {
                        emptyCell1 = otherSlot2;
                    } else if (emptyCell2 == cell) {
                        emptyCell2 = otherSlot2;
                    } else if (emptyCell3 == cell) {
                        emptyCell3 = otherSlot2;
                    }
                    otherSlot2 = cell;
                    break;
                case 3:
                    otherMoved3 = true;
                    if (emptyCell1 == cell) {
                        emptyCell1 = otherSlot3;
                    } else if (emptyCell2 == cell) {
                        emptyCell2 = otherSlot3;
                    } else if (emptyCell3 == cell) {
                        emptyCell3 = otherSlot3;
                    }
                    otherSlot3 = cell;
                    break;
                default:
                    break;
            }
        }
    }
    int getSide(){
        return side;
    }
    /**
     * Column rule: cells 1, 4 and 7 centre on originX, cells 2, 5 and 8 one stride to the right,
     * and cells 3, 6 and 9 two strides to the right; the box ends inset right of the centre. With
     * the defaults, cell 9's right edge is 160 + 800 + 80 = 1040.
     */
    protected int rightEdge(int slot) {
        if (slot == 1 || slot == 4 || slot == 7) {
            return originX +inset;
        } else if (slot == 2 || slot == 5 || slot == 8) {
            return originX +cellStride +inset;
        } else if (slot == 3 || slot == 6 || slot == 9) {
            return originX +2 * cellStride +inset;
        } else {
            return 0;
        }
    }
    public int getOwnSlot1() {return ownSlot1;}
    /**
     * Same column rule, with the box starting inset left of the centre; with the defaults, cell
     * 9's left edge is 880.
     */
    protected int leftEdge(int slot) {
        if (slot == 1 || slot == 4 || slot == 7) {
            return originX-inset;
        }else if (slot == 2 || slot == 5 || slot == 8) {
            return originX+cellStride -inset;
        } else if (slot == 3 || slot == 6 || slot == 9) {
            return originX +2 * cellStride -inset;
        } else {
            return 0;
        }
    }
    public int getOwnSlot2() {return ownSlot2;}
    /**
     * Returns the cell of the current side's piece in that lane; lanes outside 1 to 3 fall out of
     * the switch and give 0. After reset with side 2, slotAt(3) is 9.
     */
    public int slotAt(int lane){
        if(side==1) {
            switch (lane) {
                case 1:
                    return ownSlot1;
                case 2:
                    return ownSlot2;
                case 3:
                    return ownSlot3;
            }
        }else{
            switch (lane) {
                case 1:
                    return otherSlot1;
                case 2:
                    return otherSlot2;
                case 3:
                    return otherSlot3;
            }
        }
        return 0;
    }
    public int getOwnSlot3() {return ownSlot3;}
    /**
     * Sets pickLane to the lane of the side-2 piece on slot. When side 2 has no piece there,
     * pickLane is left unchanged.
     */
    protected void selectLane(int slot) {
        switch (otherLaneIndex(slot)) {
            case 1: pickLane = 1;
                    break;
            case 2: pickLane = 2;
                    break;
            case 3: pickLane = 3;
                    break;
        }
    }
    public int getOtherSlot1() {return otherSlot1;}
    public int getOtherSlot2() {return otherSlot2;}
    public int getOtherSlot3() {return otherSlot3;}
    public int getEmptyCell1() {return emptyCell1;}
    public int getEmptyCell2() {return emptyCell2;}
    public int getEmptyCell3() {return emptyCell3;}
    public Boolean getOwnMoved1(){return ownMoved1;}
    public Boolean getOwnMoved2(){return ownMoved2;}
    public Boolean getOwnMoved3(){return ownMoved3;}
    public Boolean getOtherMoved1(){return otherMoved1;}
    public Boolean getOtherMoved2(){return otherMoved2;}
    public Boolean getOtherMoved3(){return otherMoved3;}
    public boolean isOnDiagonal() {
        // True when the current side's three slots all lie on one diagonal:
        //  "diagonal159" is the diagonal {1,5,9}
        //  "diagonal357" is the diagonal {3,5,7}
        boolean diagonal159 = ((ownSlot1 == 1 || ownSlot1 == 5 || ownSlot1 == 9) && (ownSlot2 == 1 || ownSlot2 == 5 || ownSlot2 == 9) && (ownSlot3 == 1 || ownSlot3 == 5 || ownSlot3 == 9));
        boolean diagonal357 = ((ownSlot1 == 3 || ownSlot1 == 5 || ownSlot1 == 7) && (ownSlot2 == 3 || ownSlot2 == 5 || ownSlot2 == 7) && (ownSlot3 == 3 || ownSlot3 == 5 || ownSlot3 == 7));
        boolean onDiagonal=true;
        // Each slot is only tested for membership, so the order of lanes does not matter: side 1
        // with lanes on 5, 9 and 1 gives true. Any side other than 1 tests side 2's pieces.
        if (side == 1) {
            if (diagonal159 || diagonal357) {
                onDiagonal=true;
            }else{
                onDiagonal=false;
            }
        }
        else {
            diagonal159 = ((otherSlot1 == 1 || otherSlot1 == 5 || otherSlot1 == 9) && (otherSlot2 == 1 || otherSlot2 == 5 || otherSlot2 == 9) && (otherSlot3 == 1 || otherSlot3 == 5 || otherSlot3 == 9));
            diagonal357 = ((otherSlot1 == 3 || otherSlot1 == 5 || otherSlot1 == 7) && (otherSlot2 == 3 || otherSlot2 == 5 || otherSlot2 == 7) && (otherSlot3 == 3 || otherSlot3 == 5 || otherSlot3 == 7));
            if (diagonal159 || diagonal357) {
                onDiagonal=true;
            }else{
                onDiagonal=false;
            }
        }
        return onDiagonal;
    }
    // returns {lane to move, destination cell}
    public int[] computeMove() {
        // pickLane and target are cleared first because the search helpers stop as soon as
        // pickLane is non-zero, so a leftover value from the previous call would skip the search.
        // The checks run in priority order: complete a side-2 line, block a side-1 line, keep a
        // blocker in place, fixed positions, opening replies, then any move along adjacency. The
        // first element can still be 0, either when a pattern matches without finding a piece or
        // when no side-2 piece has an empty neighbour. Callers must read 0 as no move.
        pickLane = 0;
        target = 0;
        // ownCells feeds only the last two position checks below; each pattern helper builds its
        // own sets.
        Set<Integer> ownCells = new HashSet<>(3);
        Set<Integer> emptyCells = new HashSet<>(3);
        emptyCells.add(emptyCell1);
        emptyCells.add(emptyCell2);
        emptyCells.add(emptyCell3);
        ownCells.add(ownSlot1);
        ownCells.add(ownSlot2);
        ownCells.add(ownSlot3);
        int[] move;
        if (tryCompleteLine() != 0) {
            move = new int[] { pickLane, target };
        } else if (tryBlockLine() != 0) {
            move = new int[] { pickLane, target };
        }
        else if (tryKeepBlocker() != 0) {
            move = new int[] { pickLane, target };
        }else if (tryFixedPattern() != 0) {
            move = new int[] { pickLane, target };
        }else if (!ownMoved1 && !ownMoved2 && ownMoved3 && ownSlot3 == 6 && emptyCells.contains(4)) {
            pickLane = 1;
            target   = 4;
            move = new int[] { pickLane, target };
        }else if (!ownMoved2 && !ownMoved3 && ownMoved1 && ownSlot1 == 4 && emptyCells.contains(6)) {
            pickLane = 3;
            target   = 6;
            move = new int[] { pickLane, target };
        }else if (!ownMoved2 && ownSlot1 == 4 && ownSlot3 == 5 && otherSlot3 == 6 && emptyCells.contains(3)) {
            pickLane = 3;
            target   = 3;
            move = new int[] { pickLane, target };
        }else if (!ownMoved2 && ownSlot1 == 5 && ownSlot3 == 6 && otherSlot1 == 4 && emptyCells.contains(1)) {
            pickLane = 1;
            target   = 1;
            move = new int[] { pickLane, target };
        }else if (ownCells.contains(4) && ownCells.contains(5) && emptyCells.contains(3) && otherSlot3 == 6 && emptyCells.contains(3)) {
            pickLane = 3;
            target   = 3;
            move = new int[] { pickLane, target };
        }else if (ownCells.contains(5) && ownCells.contains(6) && emptyCells.contains(1) && otherSlot1 == 4 && emptyCells.contains(1)) {
            pickLane = 1;
            target   = 1;
            move = new int[] { pickLane, target };
        }
        else {
            pickRandomLane();
            move = new int[] { pickLane, target };
        }
        return move;
    }
    /**
     * Looks for a win for side 2: two moved side-2 pieces on one line, the line's third cell
     * empty, and side 2's remaining piece next to that cell. The eight groups run in the order top
     * row, middle row, bottom row, left column, middle column, right column, 1-5-9 diagonal, 3-5-7
     * diagonal, and only the first match runs. Inside a group, the line's empty cell sets target
     * and the mover's cell sets pickLane through selectLane. Each candidate mover cell neighbours
     * its gap. Returns 1 on a match; otherwise returns 0 with both fields untouched.
     */
    public int tryCompleteLine() {
        Set<Integer> otherCells = new HashSet<>(3);
        Set<Integer> emptyCells = new HashSet<>(3);
        emptyCells.add(emptyCell1);
        emptyCells.add(emptyCell2);
        emptyCells.add(emptyCell3);
        otherCells.add(otherSlot1);
        otherCells.add(otherSlot2);
        otherCells.add(otherSlot3);
        boolean handled = false;
        // Example for the top row: side 2 on 1, 2 and 6, with the pieces on 1 and 2 both moved and
        // 3 empty, matches the second pattern. The branch below finds no side-2 piece on 5, so it
        // selects the lane on 6 and sets target 3.
        if ((otherCells.contains(1) && otherCells.contains(2) && otherCells.contains(5)&& emptyCells.contains(3)&& hasOtherPair(1,2)) ||
             (otherCells.contains(1) && otherCells.contains(2) && otherCells.contains(6)&& emptyCells.contains(3)&& hasOtherPair(2,1)) ||
             (otherCells.contains(4) && otherCells.contains(2) && otherCells.contains(3)&& emptyCells.contains(1)&& hasOtherPair(3,2)) ||
             (otherCells.contains(5) && otherCells.contains(2) && otherCells.contains(3)&& emptyCells.contains(1)&& hasOtherPair(3,2)) ||
             (otherCells.contains(1) && otherCells.contains(3) && otherCells.contains(5)&& emptyCells.contains(2)&& hasOtherPair(1,3)))
        {
            handled = true;
                // Two top-row cells are held by side 2, so exactly one of 1, 2 and 3 is empty and
                // only its branch runs. The piece on 5 is preferred as the mover wherever side 2
                // holds it.
                if (emptyCells.contains(3)){
                if (otherLaneIndex(5)!=0) {
                    target = 3;
                    selectLane(5);
                } else if (otherLaneIndex(6)!=0) {
                    target = 3;
                    selectLane(6);
                }
            } else if (emptyCells.contains(2)) {
                if (otherLaneIndex(5)!=0) {
                    target = 2;
                    selectLane(5);
                }
            }else if (emptyCells.contains(1)) {
                if (otherLaneIndex(5)!=0) {
                    target = 1;
                    selectLane(5);
                } else if (otherLaneIndex(4)!=0) {target = 1;
                    selectLane(4);
                }
            }
        }else if ((otherCells.contains(4) && otherCells.contains(5) && otherCells.contains(9)&& emptyCells.contains(6) && hasOtherPair(4,5)) ||
                                                          (otherCells.contains(4) && otherCells.contains(5) && otherCells.contains(3)&& emptyCells.contains(6)&& hasOtherPair(4,5)) ||
                                                          (otherCells.contains(4) && otherCells.contains(6)                                 && emptyCells.contains(5) && hasOtherPair(4,6)) ||
                                                          (otherCells.contains(5) && otherCells.contains(6) && otherCells.contains(1)&& emptyCells.contains(4) && hasOtherPair(5,6)) ||
                                                          (otherCells.contains(5) && otherCells.contains(6) && otherCells.contains(7)&& emptyCells.contains(4) && hasOtherPair(5,6)))
        {
                // Middle row. A gap at 6 is filled from 9 or 3, and a gap at 4 from 1 or 7. For a
                // gap at 5, which every cell neighbours, the first lane whose piece is not on 4 or
                // 6 is sent.
                handled = true;
                if (emptyCells.contains(6)) {
                    if (otherLaneIndex(9)!=0) {
                        target = 6;
                        selectLane(9);
                    } else if (otherLaneIndex(3)!=0) {
                        target = 6;
                        selectLane(3);
                    }
                } else if (emptyCells.contains(5)) {
                    // Example: side 2 with lane 1 on 4, lane 2 on 7 and lane 3 on 6 skips lane 1
                    // and picks lane 2, whose piece on 7 reaches 5.
                    target = 5;
                    if(otherSlot1!=4&&otherSlot1!=6){ pickLane = 1;
                    }else if(otherSlot2!=4&&otherSlot2!=6){ pickLane = 2;
                    }else if(otherSlot3!=4&&otherSlot3!=6){ pickLane = 3;}
                    } else if (emptyCells.contains(4)) {
                    if (otherLaneIndex(1)!=0) {
                        target = 4;
                        selectLane(1);
                    } else if (otherLaneIndex(7)!=0) {
                        target = 4;
                        selectLane(7);
                    }
                }
        }else if ((otherCells.contains(7) && otherCells.contains(8) && otherCells.contains(6)&& emptyCells.contains(9) && hasOtherPair(7,8)) ||
                                                          (otherCells.contains(7) && otherCells.contains(8) && otherCells.contains(5)&& emptyCells.contains(9) && hasOtherPair(7,8)) ||
                                                          (otherCells.contains(8) && otherCells.contains(9) && otherCells.contains(4)&& emptyCells.contains(7) && hasOtherPair(8,9)) ||
                                                          (otherCells.contains(8) && otherCells.contains(9) && otherCells.contains(5)&& emptyCells.contains(7) && hasOtherPair(8,9))||
                                                          (otherCells.contains(7) && otherCells.contains(9)&& otherCells.contains(5)&& emptyCells.contains(8) && hasOtherPair(7,9)))
        {
                // Bottom row: a gap at 9 is filled from 5 or 6, a gap at 8 from 5, and a gap at 7
                // from 5 or 4, trying 5 first each time.
                handled = true;
                if (emptyCells.contains(9)) {
                    if (otherLaneIndex(5)!=0) {
                        target = 9;
                        selectLane(5);
                    } else if (otherLaneIndex(6)!=0) {
                        target = 9;
                        selectLane(6);
                    }
                } else if (emptyCells.contains(8)) {
                    if (otherLaneIndex(5)!=0) {
                        target = 8;
                        selectLane(5);
                    } } else if (emptyCells.contains(7)) {
                    if (otherLaneIndex(5)!=0) {target = 7;
                        selectLane(5);
                    } else if (otherLaneIndex(4)!=0) {target = 7;
                        selectLane(4);
                    }
                }

        }else if ((otherCells.contains(1) && otherCells.contains(4) && otherCells.contains(8)&& emptyCells.contains(7) && hasOtherPair(1,4)) ||
                                                          (otherCells.contains(1) && otherCells.contains(4) && otherCells.contains(5)&& emptyCells.contains(7) && hasOtherPair(1,4)) ||
                                                          (otherCells.contains(1) && otherCells.contains(7) && otherCells.contains(5)&& emptyCells.contains(4) && hasOtherPair(1,7)) ||
                                                          (otherCells.contains(4) && otherCells.contains(7) && otherCells.contains(2)&& emptyCells.contains(1) && hasOtherPair(4,7)) ||
                                                          (otherCells.contains(4) && otherCells.contains(7) && otherCells.contains(5)&& emptyCells.contains(1) && hasOtherPair(4,7)))
        {
                // Left column: a gap at 1 is filled from 5 or 2, a gap at 4 from 5, and a gap at 7
                // from 8 or 5, in that order of preference.
                handled=true;
                if (emptyCells.contains(1)) {
                    if (otherLaneIndex(5)!=0) {
                        target = 1;
                        selectLane(5);
                    } else if (otherLaneIndex(2)!=0) {
                        target = 1;
                        selectLane(2);
                    }
                } else if (emptyCells.contains(4)) {
                        if (otherLaneIndex(5)!=0) {
                        target = 4;
                        selectLane(5);
                    }
                } else if (emptyCells.contains(7)) {
                    if (otherLaneIndex(8)!=0) {
                        target = 7;
                        selectLane(8);
                    } else if (otherLaneIndex(5)!=0){
                        target = 7;
                        selectLane(5);
                    }
                }

        }else if ((otherCells.contains(2) && otherCells.contains(5) && otherCells.contains(9)&& emptyCells.contains(8) && hasOtherPair(2,5)) ||
                                                          (otherCells.contains(2) && otherCells.contains(5) && otherCells.contains(7)&& emptyCells.contains(8) && hasOtherPair(2,5)) ||
                                                          (otherCells.contains(2) && otherCells.contains(8)                                 && emptyCells.contains(5) && hasOtherPair(2,8)) ||
                                                          (otherCells.contains(5) && otherCells.contains(8) && otherCells.contains(1)&& emptyCells.contains(2) && hasOtherPair(5,8)) ||
                                                          (otherCells.contains(5) && otherCells.contains(8) && otherCells.contains(3)&& emptyCells.contains(2) && hasOtherPair(5,8)))
        {
                // Middle column: a gap at 2 is filled from 3 or 1, a gap at 8 from 7 or 9, and a
                // gap at 5 from the first lane not on 2 or 8.
                handled=true;
                if (emptyCells.contains(2)) {
                    if (otherLaneIndex(3)!=0) {
                        target = 2;
                        selectLane(3);
                    } else if (otherLaneIndex(1)!=0) {
                        target = 2;
                        selectLane(1);
                    }
                } else if (emptyCells.contains(5)) {
                    target = 5;
                    if(otherSlot1!=2&&otherSlot1!=8){ pickLane = 1;
                    }else if(otherSlot2!=2&&otherSlot2!=8){ pickLane = 2;
                    }else if(otherSlot3!=2&&otherSlot3!=8){ pickLane = 3;}
                } else if (emptyCells.contains(8)) {
                    if (otherLaneIndex(7)!=0) {
                        target = 8;
                        selectLane(7);
                    } else if (otherLaneIndex(9)!=0){
                        target = 8;
                        selectLane(9);
                    }
                }


        }else if ((otherCells.contains(6) && otherCells.contains(9) && otherCells.contains(2)&& emptyCells.contains(3) && hasOtherPair(6,9)) ||
                                                          (otherCells.contains(6) && otherCells.contains(9) && otherCells.contains(5)&& emptyCells.contains(3) && hasOtherPair(6,9)) ||
                                                          (otherCells.contains(3) && otherCells.contains(9) && otherCells.contains(5)&& emptyCells.contains(6) && hasOtherPair(3,9)) ||
                                                          (otherCells.contains(3) && otherCells.contains(6) && otherCells.contains(8)&& emptyCells.contains(9) && hasOtherPair(3,6)) ||
                                                          (otherCells.contains(3) && otherCells.contains(6) && otherCells.contains(5)&& emptyCells.contains(9) && hasOtherPair(3,6)))
        {
                // Right column: a gap at 3 is filled from 2 or 5, a gap at 6 from 5, and a gap at
                // 9 from 5 or 8.
                handled=true;
                if (emptyCells.contains(3)) {
                    if (otherLaneIndex(2)!=0) {
                        target = 3;
                        selectLane(2);
                    } else if (otherLaneIndex(5)!=0) { target = 3;
                        selectLane(5);
                    }
                } else if (emptyCells.contains(6)) {
                    if (otherLaneIndex(5)!=0) {
                        target = 6;
                        selectLane(5);
                    }
                } else if (emptyCells.contains(9)) {
                    if (otherLaneIndex(5)!=0){
                        target = 9;
                        selectLane(5);
                    } else if (otherLaneIndex(8)!=0) {target = 9;
                        selectLane(8);
                    }
                }

        }  else if ((otherCells.contains(1) && otherCells.contains(5) && otherCells.contains(6)&& emptyCells.contains(9) && hasOtherPair(1,5)) ||
                                                          (otherCells.contains(1) && otherCells.contains(5) && otherCells.contains(8)&& emptyCells.contains(9) && hasOtherPair(1,5)) ||
                                                          (otherCells.contains(1) && otherCells.contains(9)                                 && emptyCells.contains(5) && hasOtherPair(1,9)) ||
                                                          (otherCells.contains(5) && otherCells.contains(9) && otherCells.contains(4)&& emptyCells.contains(1) && hasOtherPair(5,9)) ||
                                                          (otherCells.contains(5) && otherCells.contains(9) && otherCells.contains(2)&& emptyCells.contains(1) && hasOtherPair(5,9)))
        {
                // 1-5-9 diagonal: a gap at 9 is filled from 6 or 8, a gap at 1 from 4 or 2, and a
                // gap at 5 from the first lane not on 1 or 9.
                handled=true;
                if (emptyCells.contains(9)) {
                    if (otherLaneIndex(6)!=0) {
                        target = 9;
                        selectLane(6);
                    } else if (otherLaneIndex(8)!=0) { target = 9;
                        selectLane(8);
                    }
                } else if (emptyCells.contains(5)) {
                    target = 5;
                    if(otherSlot1!=1&&otherSlot1!=9){ pickLane = 1;
                    }else if(otherSlot2!=1&&otherSlot2!=9){ pickLane = 2;
                    }else if(otherSlot3!=1&&otherSlot3!=9){ pickLane = 3;}
                } else if (emptyCells.contains(1)) {
                    if (otherLaneIndex(4)!=0) {
                        target = 1;
                        selectLane(4);
                    } else if (otherLaneIndex(2)!=0) {
                        target = 1;
                        selectLane(2);
                    }
                }

        } else if ((otherCells.contains(7) && otherCells.contains(5) && otherCells.contains(2)&& emptyCells.contains(3) && hasOtherPair(7,5)) ||
                                                           (otherCells.contains(7) && otherCells.contains(5) && otherCells.contains(6)&& emptyCells.contains(3) && hasOtherPair(7,5)) ||
                                                           (otherCells.contains(7) && otherCells.contains(3)                                 && emptyCells.contains(5) && hasOtherPair(7,3)) ||
                                                           (otherCells.contains(5) && otherCells.contains(3) && otherCells.contains(4)&& emptyCells.contains(7) && hasOtherPair(5,3)) ||
                                                           (otherCells.contains(5) && otherCells.contains(3) && otherCells.contains(8)&& emptyCells.contains(7) && hasOtherPair(5,3)))
        {
            // 3-5-7 diagonal: a gap at 3 is filled from 2 or 6, a gap at 7 from 4 or 8, and a gap
            // at 5 from the first lane not on 3 or 7.
            handled=true;
                if (emptyCells.contains(3)) {
                    if (otherLaneIndex(2)!=0) {
                        target = 3;
                        selectLane(2);
                    } else if (otherLaneIndex(6)!=0) { target = 3;
                        selectLane(6);
                    }
                } else if (emptyCells.contains(5)) {
                    target = 5;
                    if(otherSlot1!=3&&otherSlot1!=7){ pickLane = 1;
                    }else if(otherSlot2!=3&&otherSlot2!=7){ pickLane = 2;
                    }else if(otherSlot3!=3&&otherSlot3!=7){ pickLane = 3;}
                } else if (emptyCells.contains(7)) {
                    if (otherLaneIndex(4)!=0) {
                        target = 7;
                        selectLane(4);
                    } else if (otherLaneIndex(8)!=0) {
                        target = 7;
                        selectLane(8);
                    }
                }

        }

        return handled ? 1 : 0;
    }

    /**
     * Uses the same eight line groups, in the same order, as tryCompleteLine, but tested on side
     * 1: a moved side-1 pair on a line, the third cell empty, and a named side-2 piece next to
     * that cell, which is moved into the gap. Candidate mover cells are checked with
     * otherLaneIndex, so a candidate held by side 1 reads as 0 and the next one is tried; each
     * candidate neighbours the gap. A gap at 5 is filled by a random lane instead. Returns 1 on a
     * match; otherwise returns 0 with pickLane and target untouched.
     */
    public int tryBlockLine() {
        Set<Integer> ownCells   = new HashSet<>(3);
        Set<Integer> emptyCells = new HashSet<>(3);
        Set<Integer> otherCells = new HashSet<>(3);
        emptyCells.add(emptyCell1);
        emptyCells.add(emptyCell2);
        emptyCells.add(emptyCell3);
        ownCells.add(ownSlot1);
        ownCells.add(ownSlot2);
        ownCells.add(ownSlot3);
        otherCells.add(otherSlot1);
        otherCells.add(otherSlot2);
        otherCells.add(otherSlot3);
        boolean handled = false;

        // Example: side 1 is on 1, 2 and 5, with its pieces on 1 and 2 moved, 3 is empty and side
        // 2 is on 6. otherLaneIndex(5) is 0 because side 1 holds 5, so the lane on 6 is selected
        // with target 3.
        if ((ownCells.contains(1) && ownCells.contains(2) && ownCells.contains(5)&& emptyCells.contains(3) && otherCells.contains(6) && hasOwnPair(1,2)) ||
                (ownCells.contains(1) && ownCells.contains(2) && ownCells.contains(6)&& emptyCells.contains(3) && otherCells.contains(5) && hasOwnPair(1,2)) ||
                (ownCells.contains(4) && ownCells.contains(2) && ownCells.contains(3)&& emptyCells.contains(1) && otherCells.contains(5) && hasOwnPair(2,3)) ||
                (ownCells.contains(5) && ownCells.contains(2) && ownCells.contains(3)&& emptyCells.contains(1) && otherCells.contains(4) && hasOwnPair(2,3)))
        {
            handled = true;
            if (emptyCells.contains(3)){
                if (otherLaneIndex(5)!=0) {
                    target = 3;
                    selectLane(5);
                } else if (otherLaneIndex(6)!=0) {
                    target = 3;
                    selectLane(6);
                }
            } else if (emptyCells.contains(1)) {
                if (otherLaneIndex(5)!=0) {
                    target = 1;
                    selectLane(5);
                } else if (otherLaneIndex(4)!=0){
                    target = 1;
                    selectLane(4);
                }
            }

        }else if ((ownCells.contains(4) && ownCells.contains(5) && ownCells.contains(9)&& emptyCells.contains(6) && otherCells.contains(3) && hasOwnPair(4,5)) ||
                (ownCells.contains(4) && ownCells.contains(5) && ownCells.contains(3)&& emptyCells.contains(6) && otherCells.contains(9) && hasOwnPair(4,5)) ||
                (ownCells.contains(5) && ownCells.contains(6) && ownCells.contains(1)&& emptyCells.contains(4) && otherCells.contains(7) && hasOwnPair(5,6)) ||
                (ownCells.contains(5) && ownCells.contains(6) && ownCells.contains(7)&& emptyCells.contains(4) && otherCells.contains(1) && hasOwnPair(5,6)) ||
                (ownCells.contains(4) && ownCells.contains(6)&& emptyCells.contains(5) && hasOwnPair(4,6)))
        {
            // Middle row: a gap at 6 is filled from 9 or 3, a gap at 4 from 1 or 7, and a gap at 5
            // from a random lane.
            handled = true;
            if (emptyCells.contains(6)) {
                if (otherLaneIndex(9)!=0) {
                    target = 6;
                    selectLane(9);
                } else if (otherLaneIndex(3)!=0){
                    target = 6;
                    selectLane(3);
                }
            } else if (emptyCells.contains(5)) {
                // Every adjacency row from 1 to 9 lists 5, so whichever side-2 lane nextInt(3) + 1
                // draws can reach the centre. Repeated calls on the same board may therefore
                // return different lanes.
                Random rand = new Random();
                pickLane = rand.nextInt(3)+ 1;
                target = 5;
            } else if (emptyCells.contains(4)) {
                if (otherLaneIndex(1)!=0){
                    target = 4;
                    selectLane(1);
                } else if (otherLaneIndex(7)!=0){
                    target = 4;
                    selectLane(7);
                }
            }

        }
        else if ((ownCells.contains(7) && ownCells.contains(8) && ownCells.contains(6)&& emptyCells.contains(9) && otherCells.contains(5) && hasOwnPair(7,8)) ||
                (ownCells.contains(7) && ownCells.contains(8) && ownCells.contains(5)&& emptyCells.contains(9) && otherCells.contains(6) && hasOwnPair(7,8)) ||
                (ownCells.contains(8) && ownCells.contains(9) && ownCells.contains(4)&& emptyCells.contains(7) && otherCells.contains(5) && hasOwnPair(8,9)) ||
                (ownCells.contains(8) && ownCells.contains(9) && ownCells.contains(5)&& emptyCells.contains(7) && otherCells.contains(4) && hasOwnPair(8,9)))
        {
            // Bottom row: a gap at 9 is filled from 5 or 6, and a gap at 7 from 5 or 4.
            handled=true;
            if (emptyCells.contains(9)) {
                if (otherLaneIndex(5)!=0){
                    target = 9;
                    selectLane(5);
                } else if (otherLaneIndex(6)!=0){
                    target = 9;
                    selectLane(6);
                }
            } else if (emptyCells.contains(7)) {
                if (otherLaneIndex(5)!=0){
                    target = 7;
                    selectLane(5);
                } else if (otherLaneIndex(4)!=0){
                    target = 7;
                    selectLane(4);
                }
            }

        }
        else if ((ownCells.contains(1) && ownCells.contains(4) && ownCells.contains(8)&& emptyCells.contains(7) && otherCells.contains(5) && hasOwnPair(1,4)) ||
                (ownCells.contains(1) && ownCells.contains(4) && ownCells.contains(5)&& emptyCells.contains(7) && otherCells.contains(8) && hasOwnPair(1,4)) ||
                (ownCells.contains(4) && ownCells.contains(7) && ownCells.contains(2)&& emptyCells.contains(1) && otherCells.contains(5) && hasOwnPair(4,7)) ||
                (ownCells.contains(4) && ownCells.contains(7) && ownCells.contains(5)&& emptyCells.contains(1) && otherCells.contains(2) && hasOwnPair(4,7)))
        {
            // Left column: a gap at 1 is filled from 5 or 2, and a gap at 7 from 8 or 5.
            handled = true;
            if (emptyCells.contains(1)) {
                if (otherLaneIndex(5)!=0){
                    target = 1;
                    selectLane(5);
                } else if (otherLaneIndex(2)!=0){
                    target = 1;
                    selectLane(2);
                }
            } else if (emptyCells.contains(7)) {
                if (otherLaneIndex(8)!=0){
                    target = 7;
                    selectLane(8);
                } else if (otherLaneIndex(5)!=0){
                    target = 7;
                    selectLane(5);
                }
            }

        }

        else if ((ownCells.contains(2) && ownCells.contains(5) && ownCells.contains(9)&& emptyCells.contains(8) && otherCells.contains(7) && hasOwnPair(2,5)) ||
                (ownCells.contains(2) && ownCells.contains(5) && ownCells.contains(7)&& emptyCells.contains(8) && otherCells.contains(9) && hasOwnPair(2,5)) ||
                (ownCells.contains(5) && ownCells.contains(8) && ownCells.contains(1)&& emptyCells.contains(2) && otherCells.contains(3) && hasOwnPair(5,8)) ||
                (ownCells.contains(5) && ownCells.contains(8) && ownCells.contains(3)&& emptyCells.contains(2) && otherCells.contains(1) && hasOwnPair(5,8)) ||
                (ownCells.contains(2) && ownCells.contains(8)&& emptyCells.contains(5)  && hasOwnPair(2,8)))
        {
            // Middle column: a gap at 2 is filled from 3 or 1, a gap at 8 from 7 or 9, and a gap
            // at 5 from a random lane.
            handled = true;
            if (emptyCells.contains(2)) {
                if (otherLaneIndex(3)!=0){
                    target = 2;
                    selectLane(3);
                } else if (otherLaneIndex(1)!=0){
                    target = 2;
                    selectLane(1);
                }
            } else if (emptyCells.contains(5)) {
                Random rand = new Random();
                pickLane = rand.nextInt(3)+ 1;
                target = 5;
            } else if (emptyCells.contains(8)) {
                if (otherLaneIndex(7)!=0){
                    target = 8;
                    selectLane(7);
                } else if (otherLaneIndex(9)!=0){
                    target = 8;
                    selectLane(9);
                }
            }

        }


        else if ((ownCells.contains(6) && ownCells.contains(9) && ownCells.contains(2)&& emptyCells.contains(3) && otherCells.contains(5) && hasOwnPair(6,9)) ||
                (ownCells.contains(6) && ownCells.contains(9) && ownCells.contains(5)&& emptyCells.contains(3) && otherCells.contains(2) && hasOwnPair(6,9)) ||
                (ownCells.contains(3) && ownCells.contains(6) && ownCells.contains(8)&& emptyCells.contains(9) && otherCells.contains(5) && hasOwnPair(3,6)) ||
                (ownCells.contains(3) && ownCells.contains(6) && ownCells.contains(5)&& emptyCells.contains(9) && otherCells.contains(8) && hasOwnPair(3,6)))
        {
            // Right column: a gap at 3 is filled from 2 or 5, and a gap at 9 from 5 or 8.
            handled = true;
            if (emptyCells.contains(3)) {
                if (otherLaneIndex(2)!=0){
                    target = 3;
                    selectLane(2);
                } else if (otherLaneIndex(5)!=0){
                    target = 3;
                    selectLane(5);
                }
            } else if (emptyCells.contains(9)) {
                if (otherLaneIndex(5)!=0){
                    target = 9;
                    selectLane(5);
                } else if (otherLaneIndex(8)!=0){
                    target = 9;
                    selectLane(8);
                }
            }

        }


        else if ((ownCells.contains(1) && ownCells.contains(5) && ownCells.contains(6)&& emptyCells.contains(9) && otherCells.contains(8) && hasOwnPair(1,5)) ||
                (ownCells.contains(1) && ownCells.contains(5) && ownCells.contains(8)&& emptyCells.contains(9) && otherCells.contains(6) && hasOwnPair(1,5)) ||
                (ownCells.contains(5) && ownCells.contains(9) && ownCells.contains(4)&& emptyCells.contains(1) && otherCells.contains(2) && hasOwnPair(5,9)) ||
                (ownCells.contains(5) && ownCells.contains(9) && ownCells.contains(2)&& emptyCells.contains(1) && otherCells.contains(4) && hasOwnPair(5,9)) ||
                (ownCells.contains(1) && ownCells.contains(9)&& emptyCells.contains(5)  && hasOwnPair(1,9)))
        {
            // 1-5-9 diagonal: a gap at 9 is filled from 6 or 8, a gap at 1 from 4 or 2, and a gap
            // at 5 from a random lane.
            handled = true;
            if (emptyCells.contains(9)) {
                if (otherLaneIndex(6)!=0){
                    target = 9;
                    selectLane(6);
                } else if (otherLaneIndex(8)!=0){
                    target = 9;
                    selectLane(8);
                }
            } else if (emptyCells.contains(5)) {
                Random rand = new Random();
                pickLane = rand.nextInt(3)+ 1;
                target = 5;
            } else if (emptyCells.contains(1)) {
                if (otherLaneIndex(4)!=0){
                    target = 1;
                    selectLane(4);
                } else if (otherLaneIndex(2)!=0){
                    target = 1;
                    selectLane(2);
                }
            }

        }
        else if ((ownCells.contains(7) && ownCells.contains(5) && ownCells.contains(2)&& emptyCells.contains(3) && otherCells.contains(6) && hasOwnPair(7,5)) ||
                (ownCells.contains(7) && ownCells.contains(5) && ownCells.contains(6)&& emptyCells.contains(3) && otherCells.contains(2) && hasOwnPair(7,5)) ||
                (ownCells.contains(5) && ownCells.contains(3) && ownCells.contains(4)&& emptyCells.contains(7) && otherCells.contains(8) && hasOwnPair(5,3)) ||
                (ownCells.contains(5) && ownCells.contains(3) && ownCells.contains(8)&& emptyCells.contains(7) && otherCells.contains(4) && hasOwnPair(5,3)) ||
                (ownCells.contains(7) && ownCells.contains(3)&& emptyCells.contains(5) && hasOwnPair(7,3)))
        {
            // 3-5-7 diagonal: a gap at 3 is filled from 2 or 6, a gap at 7 from 4 or 8, and a gap
            // at 5 from a random lane.
            handled = true;
            if (emptyCells.contains(3)) {
                if (otherLaneIndex(2)!=0){
                    target = 3;
                    selectLane(2);
                } else if (otherLaneIndex(6)!=0){
                    target = 3;
                    selectLane(6);
                }
            } else if (emptyCells.contains(5)) {
                Random rand = new Random();
                pickLane = rand.nextInt(3)+ 1;
                target = 5;
            } else if (emptyCells.contains(7)) {
                if (otherLaneIndex(4)!=0){
                    target = 7;
                    selectLane(4);
                } else if (otherLaneIndex(8)!=0){
                    target = 7;
                    selectLane(8);
                }
            }

        }

        return handled ? 1 : 0;
    }
}

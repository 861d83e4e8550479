/*
 * Starts the game by building a Board sized from the screen width and shows it in a BoardView. The
 * Board comes either from a saved Bundle or from zeros followed by Board.reset.
 * onSaveInstanceState writes every field of the board under the same keys onCreate reads, so a
 * recreated activity continues the same position and side to move.
 */
package dallavan.fallinline;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: builds the Board for the screen's width and shows it in a BoardView.
 */
public class MainActivity extends Activity {
    BoardView boardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 3x3 grid fills the width: cell 1's centre is half a stride in from the top left,
        // and each cell's box is two thirds of its stride wide.
        int stride = getResources().getDisplayMetrics().widthPixels / 3;
        // A saved game is restored as it was; a new one is built from an empty state and reset.
        Bundle state = savedInstanceState != null ? savedInstanceState : new Bundle();
        // On a 1080-pixel-wide screen the stride is 360, so the first centre is at 180,180 and
        // stride / 3 gives 120, half of a 240-pixel box. Missing keys read as 0 or false, so the
        // empty Bundle yields an all-zero board that only reset makes playable.
        Board board = new Board(this, stride / 2, stride / 2, stride, stride / 3,
                state.getInt("difficulty"), state.getInt("side"),
                state.getInt("ownSlot1"), state.getInt("ownSlot2"), state.getInt("ownSlot3"),
                state.getInt("otherSlot1"), state.getInt("otherSlot2"), state.getInt("otherSlot3"),
                state.getBoolean("ownMoved1"), state.getBoolean("ownMoved2"), state.getBoolean("ownMoved3"),
                state.getBoolean("otherMoved1"), state.getBoolean("otherMoved2"), state.getBoolean("otherMoved3"),
                state.getInt("emptyCell1"), state.getInt("emptyCell2"), state.getInt("emptyCell3"));
        if (savedInstanceState == null) {
            board.reset();
        }
        boardView = new BoardView(this, board);
        setContentView(boardView);
    }
    /**
     * Saves the game in progress under the names onCreate reads it back from.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The board is read from the view at save time, so a board swapped into the view is the
        // one saved; the selected lane is not stored, and a recreated view starts with none.
        Board board = boardView.board;
        outState.putInt("difficulty", board.difficulty);
        outState.putInt("side", board.getSide());
        outState.putInt("ownSlot1", board.getOwnSlot1());
        outState.putInt("ownSlot2", board.getOwnSlot2());
        outState.putInt("ownSlot3", board.getOwnSlot3());
        outState.putInt("otherSlot1", board.getOtherSlot1());
        outState.putInt("otherSlot2", board.getOtherSlot2());
        outState.putInt("otherSlot3", board.getOtherSlot3());
        outState.putBoolean("ownMoved1", board.getOwnMoved1());
        outState.putBoolean("ownMoved2", board.getOwnMoved2());
        outState.putBoolean("ownMoved3", board.getOwnMoved3());
        outState.putBoolean("otherMoved1", board.getOtherMoved1());
        outState.putBoolean("otherMoved2", board.getOtherMoved2());
        outState.putBoolean("otherMoved3", board.getOtherMoved3());
        outState.putInt("emptyCell1", board.getEmptyCell1());
        outState.putInt("emptyCell2", board.getEmptyCell2());
        outState.putInt("emptyCell3", board.getEmptyCell3());
    }
}

/*
 * Gives every child view a click listener when the RecyclerView attaches it and removes that
 * listener on detach, so a recycled cell never carries a stale one. A tap looks up the cell's
 * adapter position at click time and passes it to the one listener held in mOnItemClickListener.
 * Instances come only from addTo.
 */
package com.fenberex.musicr.localad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Delivers a tap on a RecyclerView cell with that cell's adapter position.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The attach callback fires only for children attached after this call, so addTo must run
     * before the grid lays out its cells, or those cells get no listener.
     */
    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than stored at attach time, so
                        // it stays right after items move; taps during removal or before layout
                        // give NO_POSITION and are dropped.
                        int position = mRecyclerView.getChildAdapterPosition(v);
                        if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                            mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    /**
     * Replaces any earlier listener, and null turns taps off; returning this lets the call chain
     * straight after addTo.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }
}

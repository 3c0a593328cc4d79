/*
 * Finds the icon and name views of one grid cell once, when the cell is inflated, so that binding
 * a position later only sets their content and never searches the cell again.
 */
package com.fenberex.musicr.localad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenberex.musicr.R;

/**
 * Holds one cell of the local apps grid (adview_listitem).
 */
public class AdViewHolderView extends RecyclerView.ViewHolder {

    ImageView appicon;
    TextView appname;

    public AdViewHolderView(View itemView) {
        super(itemView);
        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
    }
}

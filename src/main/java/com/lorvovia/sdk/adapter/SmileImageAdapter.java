/*
 * Adapter for a grid or list of small images, each loaded from a PNG in the app's internal files
 * directory. The PNG's base name comes from the given array, and each cell is the item size set
 * through setItemWH plus an 8dp margin.
 */
package com.lorvovia.sdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvovia.sdk.helper.ApkHelper;
import com.lorvovia.sdk.helper.PhoneHelper;

import java.io.File;

public class SmileImageAdapter extends BaseAdapter {

    private Context mContext;

    private String[] mImages;

    /**
     * Item width and height in pixels. They set both the cell size and the padding, and a recycled
     * view keeps the size it was created with.
     */
    private int mItemW = 44;
    private int mItemH = 44;

    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;

    public SmileImageAdapter(Context context, String[] imageNames) {

        mContext = context;
        if (ApkHelper.isPad(mContext)) {
            mScaleType = ImageView.ScaleType.CENTER_CROP;
        }
        mImages = imageNames;
    }

    public void setItemWH(int w, int h) {

        mItemW = w;
        mItemH = h;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The cell side is the item size plus 8dp in pixels. With the default 44 and a screen
        // density of 2, 44 + 16 gives a 60 by 60 cell.
        int addDP = PhoneHelper.screenDpToPx(mContext, 8.0F);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(mItemW + addDP,
                mItemH + addDP);

        ImageView imageView = null;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            // A quarter of the width pads every side, so the default 44 leaves 11 pixels around
            // the image.
            imageView.setPadding(mItemW / 4, mItemW / 4, mItemW / 4,
                    mItemW / 4);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(mScaleType);
        } else {
            imageView = (ImageView) convertView;
        }
        // When the file is missing or cannot be decoded, createFromPath yields null and the cell
        // shows no image.
        String bitmapPath = mContext.getFilesDir()
                + File.separator + mImages[position] +".png";

        imageView.setImageDrawable(Drawable.createFromPath(bitmapPath));
        return imageView;
    }
}

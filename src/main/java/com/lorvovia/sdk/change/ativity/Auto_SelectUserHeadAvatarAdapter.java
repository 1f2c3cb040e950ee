/*
 * Binds each avatar bean to a grid cell. Each cell shows a default head, then loads the picture's
 * URL through ImageLoader, and the selected cell is marked with a check icon and a dark tint.
 * mCurAvatar holds the current choice. Tapping an unselected cell moves the selected flag to it,
 * redraws the grid and calls the registered listener.
 */
package com.lorvovia.sdk.change.ativity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class Auto_SelectUserHeadAvatarAdapter extends CommonAdapter<headAvatarBean> {

    public static List<String> mSelectedImage = new LinkedList<String>();

    private String mDirPath;
    private PicOnClickListener mPicOnClickListener;
    private headAvatarBean mCurAvatar;
    private Context mContext;

    public headAvatarBean getmCurAvatar() {
        return mCurAvatar;
    }

    public void setmCurAvatar(headAvatarBean mCurAvatar) {
        this.mCurAvatar = mCurAvatar;
    }

    public Auto_SelectUserHeadAvatarAdapter(Context context, List<headAvatarBean> mDatas, int itemLayoutId, int index) {
        super(context, mDatas, itemLayoutId);
        mContext = context;
        // index must lie within mDatas; the item at that index becomes current even if its flag is
        // false.
        mCurAvatar = mDatas.get(index);
    }

    @Override
    public void convert(final CommonViewHolder helper, final headAvatarBean item, final int pos) {
        // The default head and the unselected icon are set first, so a reused cell does not show
        // the previous item's picture while the new one loads.
        helper.setImageResource(ResourceUtils.getResId(mContext, "id", "id_item_image"),
                ResourceUtils.getResId(mContext, "drawable", "weme_comm_default_head_big"));
        helper.setImageResource(ResourceUtils.getResId(mContext, "id", "id_item_select"),
                ResourceUtils.getResId(mContext, "drawable", "picture_unselected"));

        ImageLoader.getInstance().displayImage(CharHelper.AvatarUrl(mContext, item.getmPicName()),
                (ImageView) helper.getView(ResourceUtils.getResId(mContext, "id", "id_item_image")),
                ImageLoaderHelper.getInstance().getOptions(5));

        final ImageView mImageView = helper.getView(ResourceUtils.getResId(mContext, "id", "id_item_image"));
        final ImageView mSelect = helper.getView(ResourceUtils.getResId(mContext, "id", "id_item_select"));

        // Both branches set the icon and the color filter, so a reused cell loses any tint it had
        // before.
        if (!item.getmIsSelect()) {
            mSelect.setImageResource(ResourceUtils.getResId(mContext, "drawable", "picture_unselected"));
            mImageView.setColorFilter(null);
        } else {
            mSelect.setImageResource(ResourceUtils.getResId(mContext, "drawable", "pictures_selected"));
            // A translucent black filter darkens the selected picture.
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }

        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps on the cell that is already selected are ignored.
                if (!item.getmIsSelect()) {
                    item.setmIsSelect(true);
                    mCurAvatar.setmIsSelect(false);
                    mCurAvatar = item;
                    // Rebinds the visible cells so the previous choice loses its tint and check.
                    notifyDataSetChanged();
                    // Requires registerPicOnClickListener to have been called before any tap.
                    mPicOnClickListener.OnClick();
                }
            }
        });
    }

    public interface PicOnClickListener {
        void OnClick();
    }

    public void registerPicOnClickListener(PicOnClickListener picOnClickListener) {
        this.mPicOnClickListener = picOnClickListener;
    }

}

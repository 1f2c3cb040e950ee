/*
 * Lets the user pick a head avatar from the files under the "headavatar" assets folder, shown in a
 * grid with 4 columns, or 5 in landscape. The file name passed in the "useravatar" extra sets the
 * starting selection. The adapter tracks taps, and the complete button returns the chosen file
 * name with result code 101.
 */
package com.lorvovia.sdk.change.ativity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.lorvovia.sdk.activity.ActionbarBaseActivity;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Auto_SelectUserHeadAvatar extends ActionbarBaseActivity {

    private GridView mAvatarGridView;
    private Button mCompleteBtn;
    private int mColNum = 4;

    private Auto_SelectUserHeadAvatarAdapter mAdapter = null;
    private List<headAvatarBean> mImageBean = null;

    private Context mContext;

    private String userAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(ResourceUtils.getResId(getApplicationContext(), "layout", "auto_selectuserheadavatar"));

        // The column count is chosen here and applied later, when initView calls setNumColumns.
        if (PhoneHelper.isLandscape(this)) {
            mColNum = 5;
        }

        userAvatar = getIntent().getStringExtra("useravatar");

        // initView must run first, because initData sets the adapter on mAvatarGridView.
        initView();
        initData();
    }

    private void initData() {

        mImageBean = new ArrayList<headAvatarBean>();
        // Falls back to the first item when no asset name equals userAvatar, including when the
        // extra is absent, since equals(null) returns false.
        int index = 0;
        try {
            // Lists the names directly under the folder; an IOException leaves mImageBean empty.
            String[] imageNames = mContext.getAssets().list("headavatar");
            for (int i = 0; i < imageNames.length; i++) {
                headAvatarBean avatar = new headAvatarBean(imageNames[i]);
                avatar.setmIsSelect(false);
                if (avatar.getmPicName().equals(userAvatar)) {
                    avatar.setmIsSelect(true);
                    index = i;
                }
                mImageBean.add(avatar);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mAdapter == null) {
            mAdapter = new Auto_SelectUserHeadAvatarAdapter(this, mImageBean,
                    ResourceUtils.getResId(getApplicationContext(), "layout", "auto_headavatar"), index);
        }

        mAvatarGridView.setAdapter(mAdapter);

        // The adapter calls this listener on each selection change without a null check, so a
        // listener must be registered even if it does nothing.
        mAdapter.registerPicOnClickListener(new Auto_SelectUserHeadAvatarAdapter.PicOnClickListener() {

            @Override
            public void OnClick() {

            }
        });

    }

    private void initView() {

        mAvatarGridView = (GridView) findViewById(
                ResourceUtils.getResId(getApplicationContext(), "id", "id_headavatar_gridView"));
        mAvatarGridView.setVerticalSpacing(PhoneHelper.screenDpToPx(mContext, 3.0f));
        mCompleteBtn = (Button) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_complete"));

        mAvatarGridView.setNumColumns(mColNum);

        setTitlebarTitle("用户头像");

        mCompleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("AUTO_UPDATA_USERAVATAR");
                // Reads the adapter's current avatar, which follows the last tapped unselected
                // cell.
                intent.putExtra("new_head_avatar_file", mAdapter.getmCurAvatar().getmPicName());
                setResult(101, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View inflateMenuView() {
        return null;
    }

    @Override
    protected void onTitlebarBackIconClick(View view) {
        finish();

    }
}

/*
 * Holds one avatar asset file name and a flag that marks it as the selected avatar in the picker
 * grid.
 */
package com.lorvovia.sdk.change.ativity;

public class headAvatarBean {
    private Boolean mIsSelect = false;
    private String mPicName = "";

    public headAvatarBean(String picName) {
        this.mPicName = picName;
    }

    public Boolean getmIsSelect() {
        return mIsSelect;
    }

    public void setmIsSelect(Boolean mIsSelect) {
        this.mIsSelect = mIsSelect;
    }

    public String getmPicName() {
        return mPicName;
    }

    public void setmPicName(String mPicName) {
        this.mPicName = mPicName;
    }
}

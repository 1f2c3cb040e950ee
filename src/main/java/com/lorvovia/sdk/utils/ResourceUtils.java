package com.lorvovia.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

/**
* @description： resources 工具类
*/
public class ResourceUtils {

    /**
     * 根据id 名，type 名获取 resource id
     * 
     * @param resourceTypeName 一般为drawable,string,layout,color,style
     * @return context 为 null 时返回 0，找不到资源时抛出 IllegalArgumentException
     */
    public static int getResId(Context context, String resourceTypeName, String resourceName) {
        // A null context gives 0, which is never a valid resource id.
        if(null == context) {
            return 0;
        }
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int resId = resources.getIdentifier(resourceName, resourceTypeName, packageName);
        // getIdentifier signals an unknown name with 0; this turns it into an exception that names
        // the failed lookup.
        if (resId == 0) {
            throw new IllegalArgumentException("resourceName : " + resourceName
                    + ", resourceTypeName : " + resourceTypeName + ", packageName : " + packageName);
        }
        return resId;
    }
}

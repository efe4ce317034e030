/*
 * Keeps one lazily created shared instance, made under a class lock, and sets shouleHide from the
 * stored company id, keeping the last answer in that field.
 */
package com.briridex.utils;

import android.content.Context;
import android.util.Log;

public class YiShiConfig {

    private static YiShiConfig mSingleton =null;
    public Boolean shouleHide=false;
    public Context context;

    private YiShiConfig(){
    }

    public static YiShiConfig getInstance(){
        synchronized(YiShiConfig.class){
            if (mSingleton ==null){
                mSingleton =new YiShiConfig();
            }
        }
        return mSingleton;
    }

    public Boolean getShouleHide(Context context){
        String companyId = SpUtils.getString(context, "companyId");
        // A missing id or the one listed id gives false; any other id gives true.
        if (companyId==null){
            shouleHide = false;
        }else if(companyId.equals("657362944b4a4782925e6d8b26beb67f")){
             shouleHide = false;
        }else {
            shouleHide = true;
        }
        Log.e("dev",companyId + "="+shouleHide);
        return shouleHide;
    }
}

/*
 * Application subclass that sets up JPush and the shared OkHttpUtils client when the process
 * starts. It also lazily builds one greenDAO DaoMaster and DaoSession on the "address" database,
 * kept in static fields for the life of the process.
 */
package com.galrilin.flower;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.galrilin.greendao.DaoMaster;
import com.galrilin.greendao.DaoSession;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * 全局静态变量和变量特征约束
 */
public class SysApplication extends Application {

    private static DaoMaster daoMaster;

    private static DaoSession daoSession;

    // DaoMaster数据库
    public static DaoMaster getDaoMaster(Context context){
        // Built on the first call only. Later calls return the same instance and ignore the
        // context they are given.
        if(daoMaster == null){
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // rises, so stored addresses do not survive such an upgrade.
            DaoMaster.OpenHelper openHelper = new DaoMaster.DevOpenHelper(context,"address",null);
            daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        }
        return daoMaster;
    }

    // DaoSession数据库
    public static DaoSession getDaoSession(Context context){
        if(daoSession == null){
            // getDaoMaster fills the static daoMaster field as a side effect, which newSession
            // below depends on.
            if(daoMaster == null){
                getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        JPushInterface.setDebugMode(true);      // 设置开启日志，发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush

        // A connect timeout of 1000000 ms is about 16.7 minutes.
        OkHttpUtils.getInstance()
                .debug("flower")

                .setConnectTimeout(1000000, TimeUnit.MILLISECONDS);

        OkHttpUtils.getInstance().setCertificates(new InputStream[0]);
    }

}

/*
 * Gives one shared access point to the greenDAO Address table: getInstance builds it on first use
 * from the session SysApplication supplies, and the other methods pass straight through to
 * AddressDao.
 */
package com.galrilin.flower.data;

import android.content.Context;

import com.galrilin.flower.SysApplication;
import com.galrilin.greendao.Address;
import com.galrilin.greendao.AddressDao;
import com.galrilin.greendao.DaoSession;

import java.util.List;

public class AddressDbManager {

	private DaoSession daoSession;
	private static Context appContext;
	private static AddressDbManager instance;
	
	private AddressDao addressDao;
	
	private AddressDbManager(){}
	
	/**
	 * Only the first call's context is used; later calls return the same object and ignore their
	 * argument.
	 */
	public static AddressDbManager getInstance(Context context){
		if(instance == null){
			instance = new AddressDbManager();
			if(appContext==null){
				appContext = context.getApplicationContext();
			}
			instance.daoSession = SysApplication.getDaoSession(context);
			instance.addressDao = instance.daoSession.getAddressDao();
		}
		return instance;
	}
	
	public long insertAddress(Address address){
		return addressDao.insert(address);
	}
	
	public List<Address> loadAllAddresses(){
		return addressDao.loadAll();
	}
	
	
	public void deleteAllAddresses(){
		addressDao.deleteAll();
	}
}

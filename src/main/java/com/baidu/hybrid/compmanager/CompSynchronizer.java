package com.baidu.hybrid.compmanager;

import com.baidu.hybrid.compmanager.sync.ServerCompSynchronizer;

/**
 * 同步组件数据接口
 */
public interface CompSynchronizer {
	/**
	 * 同步组件
	 * @param listener 同步结果回调监听器
	 */
	public void sync(SyncListener listener);


	/**
	 * 同步指定的组件
	 * @param compIds 要同步的组件ID
	 * @param listener 同步结果回调监听器
	 */
	public void sync(String compIds, SyncListener listener);
	
	
	/**
	 * 注册组件同步监听器。
	 * @param compId 组件ID
	 * @param listener 同步的结果回调
	 */
	public void regSyncListener(String compId, SyncListener listener);	
	
	
	/**
	 * 查询组件是否在同步中。
	 * @param compId 组件ID
	 * @return true 组件正在同步中; false 组件无待同步数据
	 */
	public boolean isSyncing(String compId);
	
	
	/**
	 * 查询是否存在正在同步中组件
	 * @return true 存在正在同步的组件; false 没有正在同步的组件
	 */
	public boolean isSyncing();
	
	/**
	 * Callbacks for one sync run. CompManager passes null for the server sync and, for the preset
	 * sync, only acts on onSyncComplete.
	 */
	public interface SyncListener {
		/**
		 * 组件同步完成时回调同步结果。
		 * @param compId 待同步的组件ID
		 * @param result 是否同步成功
		 * @param syncResult 同步结果更详细的提示信息
		 */
		public void onSyncComplete(String compId, boolean result, ServerCompSynchronizer.SyncResult syncResult);
		
		
		/**
		 * 组件同步时，回调同步的数据量。
		 * @param compId 待同步的组件ID
		 * @param type 同步的操作类型
		 * @param postion 离线包同步到的位置
		 * @param totalSize 离线包的总体大小
		 */
		public void onSyncProgressChanged(String compId, int type, long postion, long totalSize);
	}

}

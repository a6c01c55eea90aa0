package com.baidu.hybrid.compmanager;

import com.baidu.hybrid.compmanager.repository.CompConvertException;
import com.baidu.hybrid.compmanager.repository.CompPersistenceException;
import com.baidu.hybrid.compmanager.repository.Component;

import java.util.List;

/**
 * 带持久化功能的组件库。
 */
public interface CompRepo {
	/**
	 * 线程安全地获取可用组件。
	 * @param compId 组件ID
	 * @return 可用的组件实体，若为空则表示组件不可用。
	 */
	public Component getCompSafe(String compId);
	
	
	/**
	 * 线程安全地获取所有可用组件。
	 * @return 获取可用组件的列表
	 */
	public List<Component> getAllCompsSafe();
	
	
	/**
	 * 获取指定组件的版本信息
	 * 
	 * @param compId 要查询的组件ID
	 * @return 组件信息
	 * @throws CompConvertException 组件无法转换时抛出异常
	 */
	public Component getComp(String compId) throws CompConvertException;
	
	
	/**
	 * 获取仓库中所有的组件列表
	 * 
	 * @return 组件列表信息
	 * @throws CompConvertException 组件无法转换时抛出异常
	 */
	public List<Component> getAllComps() throws CompConvertException;
	
	/**
	 * 保存组件信息
	 * 
	 * @param comp 待处理的组件
	 * @return 是否保存成功
	 * @throws CompPersistenceException 出错时抛出异常
	 */
	public boolean saveComp(Component comp) throws CompPersistenceException;

	
	/**
	 * 线程安全地保存组件信息
	 * 
	 * @param comp 待保存的组件信息
	 * @return 是否保存成功
	 */
	public boolean saveCompSafe(Component comp);

	/**
	 * 删除组件
	 * 
	 * @param compId 待删除的组件ID
	 * @return 是否删除成功
	 */
	public boolean removeComp(String compId);
	
	
	/**
	 * 清空所有的组件列表
	 * @return 是否清空成功
	 */
	public boolean removeAllComps();
}

package com.baidu.tuan.core.locationservice;

/**
 * Location source with two kinds of observers: LocationListener for full location changes and
 * LonLatListener for coordinate-only changes. status() reports progress with the four STATUS_
 * values below; STATUS_FAIL is the only negative one.
 */
public interface LocationService {

    /**
     * 服务当前状态：初始化状态
     */
    public static final int STATUS_IDLE = 0;
    /**
     * 服务当前状态：正在尝试连接
     */
    public static final int STATUS_TRYING = 1;
    /**
     * 服务当前状态：已成功连接
     */
    public static final int STATUS_LOCATED = 2;
    /**
     * 服务当前状态：连接失败
     */
    public static final int STATUS_FAIL = -1;


	/**
	 * 获取当前LocationService的状态
     * @return 服务当前的状态
     */
	public int status();
	
	/**
	 * 启动服务
     * @return 服务是否已启动
	 */
	public boolean start();
	
	/**
	 * 停止服务
	 */
	public void stop();
	
	/**
	 * 刷新服务，会异步请求位置等信息
	 * @return 刷新请求是否已受理
	 */
	public boolean refresh();
	
	/**
	 * 判断是否定位成功
     * @return true-成功;false-失败
	 */
	public boolean hasLocation();
	
	/**
	 * 添加对定位信息的观察者,观察者需要实现{@link LocationListener}
	 * @param listener 指定的观察者
	 * @see LocationListener
	 */
	public void addListener(LocationListener listener);
	
	/**
	 * 移除对定位信息的观察者
	 * @param listener 制定的观察者
	 */
	public void removeListener(LocationListener listener);

    /**
      *添加对经纬度的监听
      */
    public void addLonLatListener(LonLatListener listener);

    /**
     * 移除对经纬度的监听
     */
    public void removeLonLatListener(LonLatListener listener);

	/**
	 * 获取location中保存的位置
	 * @return 位置信息
	 */
	public BDLocation location();

	/**
	 * 获取{@link LocationService}中最后一次保存的位置
	 */
	public BDLocation lastLocation();
	
	/**
	 * 获取经度
	 * @return 经度
	 */
	public double getLongitude();
	
	/**
	 * 获取纬度
	 * @return 纬度
	 */
	public double getLatitude();
	
	/**
	 * 获取位置的地址文本,没有地址时返回经纬度
	 * @return 格式化后的位置信息
	 */
	public String address();
}

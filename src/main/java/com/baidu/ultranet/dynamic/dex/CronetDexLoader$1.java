package com.baidu.ultranet.dynamic.dex;

/**
 * 内嵌类，为了便于给内嵌类增加一个外部类的wrapper方法
 */
final class CronetDexLoader$1 implements Runnable {

	// 外部类的that指针
	public final CronetDexLoader loader;

	public CronetDexLoader$1(CronetDexLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		CronetDexLoader.verifyOrInstall(loader);
	}

}

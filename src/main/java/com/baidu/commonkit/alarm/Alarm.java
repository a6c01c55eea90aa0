/*
 * Abstract base for timed tasks run by AlarmManager. Subclasses supply the task and the next
 * delay.
 */
package com.baidu.commonkit.alarm;

import java.util.Random;

/**
 * 定时器的抽象基类
 *
 * id 由构造函数随机产生。
 */
public abstract class Alarm {
    private static final Random random = new Random();

    protected int id;

    protected Alarm() {
        // Any int, negative included; the same number serves as map key (as a string) and as
        // PendingIntent request code.
        id = random.nextInt();
    }

    /**
     * 读取定时器 id
     */
    protected String getIdString() {
        return String.valueOf(id);
    }

    protected int getId() {
        return id;
    }

    /**
     * 执行定时任务
     */
    public abstract void fire();

    /**
     * 返回到下次定时任务的启动的时间间隔
     */
    public abstract long getDelay();

}

package com.baidu.browser.core;

/**
 * A piece of background work: start() runs doInBackground on a new thread named after the task.
 */
public abstract class BdTask {

    public final String name;

    public BdTask(String name) {
        this.name = name;
    }

    public abstract String doInBackground(String... params);

    public void start() {
        Thread thread = new Thread(() -> doInBackground());
        if (name != null) {
            thread.setName(name);
        }
        thread.start();
    }
}

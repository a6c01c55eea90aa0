/*
 * Holds a pair of animation resource ids: one for the screen that enters and one for the screen
 * that leaves.
 */
package com.baidu.barouter.model;

import java.io.Serializable;

/**
 * Activity跳转动画
 */
public class BAActivityAnim implements Serializable {
    public int enterAnim;
    public int exitAnim;

    public BAActivityAnim(int enterAnim,int exitAnim){
        this.enterAnim=enterAnim;
        this.exitAnim=exitAnim;
    }

    public BAActivityAnim(){}
}

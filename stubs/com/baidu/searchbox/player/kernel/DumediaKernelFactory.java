// Stand-in for com.baidu.searchbox.player.kernel.DumediaKernelFactory (the searchbox video player's media kernel, not in the tree): only the members the tree uses.
package com.baidu.searchbox.player.kernel;

/** Makes the player's media kernel (the device's own player in this host). */
public class DumediaKernelFactory {
}

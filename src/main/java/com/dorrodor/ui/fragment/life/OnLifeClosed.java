/*
 * Callback that SecondLifeFragment calls when its close area is tapped.
 */
package com.dorrodor.ui.fragment.life;

public interface OnLifeClosed {
  void onClosed();
}

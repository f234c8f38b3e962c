/*
 * SlideSwitch calls onSelected after turning on and onDeselected after turning off.
 */
package com.galrilin.flower.widget;

/**
 * SlideSwitch 打开/关闭的回调
 */
public interface HelperChoiceListener {

    void onSelected();

    void onDeselected();
}

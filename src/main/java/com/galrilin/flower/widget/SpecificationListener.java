/*
 * Receives the checked box's key from SingleSelectCheckBoxs, or -1 when the box was cleared.
 */
package com.galrilin.flower.widget;

/**
 * SingleSelectCheckBoxs 的选择回调；position 为负数表示没有选中
 */
public interface SpecificationListener {

    void onSpecificationSelected(int position);
}

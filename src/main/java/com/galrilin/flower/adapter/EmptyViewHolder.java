/*
 * Holder type with no fields or methods, so an instance carries no view references.
 */
package com.galrilin.flower.adapter;

class EmptyViewHolder {
}

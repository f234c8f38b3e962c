package com.galrilin.flower.widget;

/**
 * Two ints compared by value in equals and hashCode. first is package-visible and second is not read outside.
 */
public class IntPair {

	final int first;
	private final int second;

	public IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(Object toCompare) {

		if (!(toCompare instanceof IntPair))
			return false;

		IntPair pair = (IntPair) toCompare;

		return pair.first == first && pair.second == second;
	}

	@Override
	public int hashCode() {
		return 31 * first + second;
	}

}

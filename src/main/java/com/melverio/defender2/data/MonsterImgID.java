package com.melverio.defender2.data;

/**
 * Texture ids of the monsters' animation frames.
 */
public class MonsterImgID {
	public static final int[] BOXING_BIRD = { 900, 901, 902, 903, 904, 905 };
	public static final int[] ORC = { 830, 831, 832, 833 };
	public static final int[] GIANT = { 840, 841, 842, 843 };
}

/*
 * Static tables and helpers for an eight-slot prize wheel. A wheel grade comes from the stage, a
 * slot index is drawn at random with weights, and a stopping angle is picked near that slot.
 * itemsNums, rateNums and itemsType are all indexed by slot, and itemsNums additionally by grade.
 */
package com.melverio.defender2.data;

import java.util.Random;

public class TurnTableData {

	/**
	 * One row per grade index from getGradeByStage and one column per slot; row 1, slot 2 gives
	 * 8000.
	 */
	public static final int[][] itemsNums = {
		{1000,10,4000,4,2000,2,10000,1},
		{2000,10,8000,4,4000,2,20000,1},
		{3000,10,12000,4,6000,2,30000,1},
		{4000,10,16000,4,8000,2,40000,1},
		{6000,10,24000,4,12000,2,60000,1},
		{8000,10,32000,4,16000,2,80000,1}
	};
	public static final int[] stages = {1,50,100,200,400,600};
	
	/**
	 * The weights add up to 100, so nextInt(100) in getTurnResult always lands in exactly one
	 * slot.
	 */
	public static final int[] rateNums = {25,1,5,3,15,20,1,30};
	
	public static final String[] itemsType = {"gold","magicStone","gold","magicStone","gold","magicStone","gold","magicStone"};
	
	/**
	 * get turntable item index
	 * @return
	 */
	public static  int getTurnResult(){
		Random random=new Random();
		random.setSeed(System.currentTimeMillis());
		int r=random.nextInt(100);
		for(int i=0;i<rateNums.length;i++){
			// Walks the cumulative weights: for r = 27, slot 0 takes 25 (r becomes 2), slot 1
			// takes 1 (r becomes 1), and 1 < 5 selects slot 2.
			if(r<rateNums[i]){
				return i;
			}else{
				r -= rateNums[i];
			}
		}
		return 0;
	}
	
	/**
	 * get turntable grade according to stage 
	 * @param stage
	 * @return
	 */
	public static int getGradeByStage(int stage){
		// Scans from the highest threshold down. Stage 150 fails 600, 400 and 200 but passes 100,
		// giving grade 2. Stages below 1 fall through to 0.
		for(int i=stages.length-1;i>=0;i--){
			if(stage >= stages[i]){
				return i;
			}
		}
		return 0;
	}
	
	public static int getTurnDestAngle(int resultIdx){
		Random random=new Random();
		random.setSeed(System.currentTimeMillis());
		// Targets -i*45 degrees with up to 20 degrees of jitter either way. For slot 2 with a
		// random value of 10, the offset is -(90-20+10) = -80, and adding 360 gives 280, so every
		// result stays in [0, 360).
		int offset =(-(resultIdx*45-20+random.nextInt(40)));
		offset += offset < 0 ? 360 : 0;
		return offset;
	}
}

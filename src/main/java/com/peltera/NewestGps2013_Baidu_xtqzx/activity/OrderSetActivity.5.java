package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that offers a per-model set of command entries. getData picks which entries appear,
 * based on the model name in deviceType.
 */
public class OrderSetActivity extends Activity {
	/**
	 * Texts returned by getData. The list is rebuilt on every call, and the caller receives this
	 * same list object.
	 */
	private List<String> data;
	/**
	 * Icons collected alongside data. Each branch fills this list with its own statements, so its
	 * order is set separately from data.
	 */
	private List<Integer> icon;
	/**
	 * Model name that selects the branch in getData. It must be non-null before getData runs,
	 * because every test calls trim() on it first.
	 */
	private String deviceType;

	// Builds the command texts and icons offered for the current device type.
	private List<String> getData(){
		// Fresh lists are made on each call, so entries from an earlier device type never carry
		// over. If no branch below matches, both lists stay empty and getData returns an empty
		// list.
		data = new ArrayList<String>();
		icon=new ArrayList<Integer>();

		// Branches are tested top to bottom, and only the first match runs. Matching ignores
		// surrounding spaces but is case-sensitive, so "et100" matches nothing and gives the empty
		// result.
		if(deviceType.trim().equals("ET100") ){
			// Entries are added in display order, not in listText index order. Here the fourth row
			// is listText[7] and the fifth is listText[3].
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[24]);

			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[24]);
		}else if(deviceType.trim().equals("PA100") ){
			// PA100 repeats the ET100 entries in the same order and inserts listText[22] and
			// listText[23] before listText[24].
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[22]);
			data.add(OrderSetActivity.listText[23]);
			data.add(OrderSetActivity.listText[24]);

			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if(deviceType.trim().equals("GT07") || deviceType.trim().equals("GT06A") || deviceType.trim().equals("GT06B")
				|| deviceType.trim().equals("GT06N") || deviceType.trim().equals("GT06M") || deviceType.trim().equals("TR06B")
			){
			// These six model names share one list of four entries.
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[3]);

			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[3]);
		}
		else if(deviceType.trim().equals("GT06") || deviceType.trim().equals("TR06") ){
			// GT06 and TR06 start with the same four entries as the group above, then add three
			// more.
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);

			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if(deviceType.trim().equals("GT600") || deviceType.trim().equals("GT610") ){
			// GT600 and GT610 share this list. GT610 alone gets one extra entry, appended after
			// the common ten.
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);

			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			if(deviceType.trim().equals("GT610") ){
				// This entry is appended last, so for GT610 it becomes the eleventh row. Index 39
				// is the highest listText index used here, so listText must hold at least 40
				// entries.
				data.add(OrderSetActivity.listText[39]);
			}
		}else if( deviceType.trim().equals("GSP007")  || deviceType.trim().equals("GT03A")  
				 || deviceType.trim().equals("GT03B") || deviceType.trim().equals("TR03A") || deviceType.trim().equals("TR03B")
				){
			// These five models get a single entry only.
			data.add(OrderSetActivity.listText[0]);
			
			icon.add(OrderSetActivity.listIcon[0]);
		}else if( deviceType.trim().equals("GT05") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[3]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[3]);
		}
		else if( deviceType.trim().equals("GT100")  ){
			// GT100 uses the same order as PA200 but leaves out listText[22] and listText[23].
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("PA200") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[22]);
			data.add(OrderSetActivity.listText[23]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("GT300") || deviceType.trim().equals("TR300")
				){
			// Entries shared by GT300 and TR300 come first. Each model's extra entries follow in
			// the blocks below.
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[8]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[8]);

			if(deviceType.trim().equals("TR300") ){
				// At most one of these two blocks runs, because the outer test admits only these
				// two names.
				data.add(OrderSetActivity.listText[14]);
				data.add(OrderSetActivity.listText[3]);
				
				icon.add(OrderSetActivity.listIcon[14]);
				icon.add(OrderSetActivity.listIcon[3]);
			}
			if(deviceType.trim().equals("GT300") ){
				data.add(OrderSetActivity.listText[14]);
				data.add(OrderSetActivity.listText[26]);
				data.add(OrderSetActivity.listText[27]);
				data.add(OrderSetActivity.listText[15]);
				data.add(OrderSetActivity.listText[12]);
				data.add(OrderSetActivity.listText[31]);
				data.add(OrderSetActivity.listText[32]);
				data.add(OrderSetActivity.listText[33]);
	
				icon.add(OrderSetActivity.listIcon[14]);
				icon.add(OrderSetActivity.listIcon[3]);
				icon.add(OrderSetActivity.listIcon[3]);
				icon.add(OrderSetActivity.listIcon[15]);
			}
		}
		else if(deviceType.trim().equals("GT03D")){
			// GT03D and TR03D share these four entries. TR03D appends listText[12] as a fifth.
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[11]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[3]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[11]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[3]);
		}else if(deviceType.trim().equals("TR03D")){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[11]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[11]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
		}else if(deviceType.trim().equals("GT12")){
			// GT12 gets exactly the four entries of the GT07 group, in the same order.
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[3]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[3]);
		}else if(deviceType.trim().equals("GT500") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[13]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[16]);
			data.add(OrderSetActivity.listText[21]);
			data.add(OrderSetActivity.listText[22]);
			data.add(OrderSetActivity.listText[23]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[13]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[16]);
			icon.add(OrderSetActivity.listIcon[21]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
		}else if(deviceType.trim().equals("GT06C")){
			// GT06C gets the first three entries of the GT07 group.
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
		}
		else if( deviceType.trim().equals("ET130") || deviceType.trim().equals("ET150") || deviceType.trim().equals("ET200") ){
			// ET130, ET150 and ET200 share this sequence. The ET300 and ET210 branches repeat it
			// unchanged, and ET110 inserts listText[22] and listText[23] before listText[24].
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[13]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[17]);
			data.add(OrderSetActivity.listText[18]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[13]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[17]);
			icon.add(OrderSetActivity.listIcon[18]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("ET300") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[13]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[17]);
			data.add(OrderSetActivity.listText[18]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[13]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[17]);
			icon.add(OrderSetActivity.listIcon[18]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("ET110") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[13]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[17]);
			data.add(OrderSetActivity.listText[18]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[22]);
			data.add(OrderSetActivity.listText[23]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[13]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[17]);
			icon.add(OrderSetActivity.listIcon[18]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("ET210") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[13]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[17]);
			data.add(OrderSetActivity.listText[18]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[13]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[17]);
			icon.add(OrderSetActivity.listIcon[18]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("GT250") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[13]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[15]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[13]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[15]);
		}
		else if( deviceType.trim().equals("PA06") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
		}
		else if( deviceType.trim().equals("GT300+") || deviceType.trim().equals("GT300A")
				){
			// The plus sign is part of the model name and is matched literally, like the other
			// characters.
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[30]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[33]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[15]);
		}
		else if( deviceType.trim().equals("GT700") ){
			// Unlike most models, GT700 lists listText[35] and listText[36] ahead of listText[0].
			// listIcon[26] is the highest icon index used anywhere, so listIcon must hold at least
			// 27 entries.
			data.add(OrderSetActivity.listText[35]);
			data.add(OrderSetActivity.listText[36]);
			data.add(OrderSetActivity.listText[0]);
			
			icon.add(OrderSetActivity.listIcon[26]);
		}
		else if( deviceType.trim().equals("GT710") ){
			data.add(OrderSetActivity.listText[35]);
			data.add(OrderSetActivity.listText[36]);
			data.add(OrderSetActivity.listText[29]);
			data.add(OrderSetActivity.listText[0]);
			
			icon.add(OrderSetActivity.listIcon[26]);
			icon.add(OrderSetActivity.listIcon[26]);
		}
		else if( deviceType.trim().equals("GT350") ){
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[20]);
			data.add(OrderSetActivity.listText[34]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[30]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[28]);
			data.add(OrderSetActivity.listText[14]);				
		}
		else if( deviceType.trim().equals("GT400") ){
			data.add(OrderSetActivity.listText[35]);
			data.add(OrderSetActivity.listText[37]);
			data.add(OrderSetActivity.listText[38]);			
		}
		else if( deviceType.trim().equals("GT400") ){
			data.add(OrderSetActivity.listText[35]);
			data.add(OrderSetActivity.listText[37]);
			data.add(OrderSetActivity.listText[38]);
			data.add(OrderSetActivity.listText[29]);
		}
		else if( deviceType.trim().equals("K100B") ){
			// K100B takes the first nine ET100 entries in the same order, without listText[24].
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
		}
		else if( deviceType.trim().equals("GT220") || deviceType.trim().equals("TR130")
				){
			// GT220 and TR130 share one list, which places listText[2] before listText[1].
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
		}
		else if( deviceType.trim().equals("V10")
				){
			// V10 takes the PA200 entries in the same order, then appends listText[19] and
			// listText[20].
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[4]);
			data.add(OrderSetActivity.listText[5]);
			data.add(OrderSetActivity.listText[7]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[22]);
			data.add(OrderSetActivity.listText[23]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[24]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[20]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[4]);
			icon.add(OrderSetActivity.listIcon[5]);
			icon.add(OrderSetActivity.listIcon[7]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[24]);
			icon.add(OrderSetActivity.listIcon[19]);
			icon.add(OrderSetActivity.listIcon[20]);
		}
		else if( deviceType.trim().equals("GT500S")
				){
			// listText[25] is used by this model only.
			data.add(OrderSetActivity.listText[0]);
			data.add(OrderSetActivity.listText[14]);
			data.add(OrderSetActivity.listText[25]);
			data.add(OrderSetActivity.listText[12]);
			data.add(OrderSetActivity.listText[2]);
			data.add(OrderSetActivity.listText[3]);
			data.add(OrderSetActivity.listText[1]);
			data.add(OrderSetActivity.listText[15]);
			data.add(OrderSetActivity.listText[19]);
			data.add(OrderSetActivity.listText[22]);
			data.add(OrderSetActivity.listText[23]);
			
			icon.add(OrderSetActivity.listIcon[0]);
			icon.add(OrderSetActivity.listIcon[14]);
			icon.add(OrderSetActivity.listIcon[25]);
			icon.add(OrderSetActivity.listIcon[12]);
			icon.add(OrderSetActivity.listIcon[2]);
			icon.add(OrderSetActivity.listIcon[3]);
			icon.add(OrderSetActivity.listIcon[1]);
			icon.add(OrderSetActivity.listIcon[15]);
			icon.add(OrderSetActivity.listIcon[16]);
			icon.add(OrderSetActivity.listIcon[22]);
			icon.add(OrderSetActivity.listIcon[23]);
		}
		// getData returns the field itself rather than a copy, so a change made through either
		// reference is seen through both.
		return data;
	}
}

/*
 * Applies a single AdRepository update for one target on a background thread, choosing the update
 * by command.
 */
package org.mo.download;

import android.content.Context;

public class RequestThread extends Thread {
	private Context context ;

	private int command ;

	private boolean flag ;

	private String target = "" ;

	public RequestThread(Context context , String target , int command , boolean flag){
		this.context = context ;
		this.command = command ;
		this.target = target ;
		this.flag = flag ;
	}

	/**
	 * launch only calls start, so calling it twice on one object throws
	 * IllegalThreadStateException.
	 */
	public void launch(){
		this.start() ;
	}

	@Override
	public void run(){
		// This thread is built with no Runnable target, so super.run does nothing.
		super.run();
		// Commands other than 0 to 3 do nothing; flag is used only by command 3.
		switch (command){
			case 0 :
				AdRepository.getInstance(context).updateInt(target , 1 , -1) ;
				break;
			case 1 :
				AdRepository.getInstance(context).updateString(target , 3 , "") ;
				break;
			case 2 :
				AdRepository.getInstance(context).updateStringWithInt(target , 5 , "" , 1) ;
				break;
			case 3 :
				AdRepository.getInstance(context).updateBoolean(target , 6 , flag) ;
				break;
		}
	}
}

/*
 * Counts down a remaining time once a second and shows it as text. setTimes splits a millisecond
 * span into days, hours, minutes and seconds and marks the timer running, but nothing here posts
 * run() the first time. Each run() ticks one second, sets the text and reposts itself. At zero it
 * shows "领取", enables the view and switches its colour and background.
 */
package com.ralsanex.calculator.mine.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralsanex.calculator.R;

public class TimerTextView extends TextView implements Runnable{
	private int days;//天，小时，分钟，秒
	private int hours;
	private int minutes;
	private int seconds;
	private boolean running=false;
	
	Resources resources=null;//用于获取背景
	/**
	 * 构造函数
	 * @param context
	 */
	public TimerTextView(Context context){
		super(context);
		resources = context.getResources();
	}
	/**
	 * 可跟属性
	 * @param context
	 * @param attrs
	 */
	public TimerTextView(Context context, AttributeSet attrs){
		super(context,attrs);
		resources = context.getResources();
	}
	/**
	 * 可跟对象
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public TimerTextView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		resources = context.getResources();
	}
	/**
	 * Decrements with borrowing, e.g. 1 h 0 min 0 s becomes 0 h 59 min 59 s; at all zeros it only
	 * clears running and leaves the fields unchanged.
	 */
	private void tick(){
        if(seconds==0){
            if(minutes==0){
                if(hours==0){
                    if(days==0){
                        running=false;//计时器停止
                        return;
                    }else{
                        days--;
                        hours=23;
                    }
                }else{
                    hours--;
                }
                minutes=59;
            }else{
                minutes--;
            }
            // Set to 60 so the shared decrement below leaves 59.
            seconds=60;
        }
        seconds--;
	}
	/**
	 * Shows only minutes and seconds, each zero-padded to two digits. When no time remains the text is
	 * replaced by "领取", which run() compares against.
	 */
	public String formatTime(){
		StringBuilder  text=new StringBuilder();
		if(minutes<10){
			text.append("0");
			text.append(minutes);
		}else{
			text.append(minutes);
		}
		text.append(":");
		if(seconds<10){
			text.append("0");
			text.append(seconds);
		}else{
			text.append(seconds);
		}
		if((days==0)&&(hours==0)&&(minutes==0)&&(seconds==0)){//时间到转换成为"领取"
			text.delete(0, text.length());//转换成领取
			text.append("领取");
		}
		return text.toString();
	}
	@Override
	public void run(){
		// After the count reaches zero, one more run still reposts because running is cleared
		// inside tick; the run after that takes the else branch and removes the callback.
		if(running){
			tick();
			if("领取".equals(formatTime())){//倒计时结束
				setText("领取");
				setEnabled(true);
				setTextColor(Color.parseColor("#ffffff"));
				if(resources != null){
					setBackgroundDrawable(resources.getDrawable(R.drawable.prize_award_bg));
				}
			}else{
				setText(formatTime());
			}
			postDelayed(this, 1000);//一秒刷新一次
		}else{
			removeCallbacks(this);
		}
	}
	public void setTimes(long diffMillis){
		long diff = diffMillis;
		// E.g. 3,723,000 ms gives 3 s, 2 min, 1 h and 0 days.
		seconds = (int) (diff/1000)%60;
		minutes = (int)((diff/(60*1000))%60);
		
		hours = (int)((diff/(60*60*1000))%24);
		days = (int)(diff/(24*60*60*1000));
		running = true;
	}
}

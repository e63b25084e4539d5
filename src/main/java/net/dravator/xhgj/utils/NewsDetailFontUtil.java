/*
 * Cycles the news detail text size back and forth between the small, normal and big levels: the
 * constructor loads the saved level, each font() call steps one level and reports it to the
 * listener, and at either end the direction flips. From 2 going up: 3 (fontChange(false)), then 2,
 * then 1 (fontChange(true)). The new level is not saved here.
 */
package net.dravator.xhgj.utils;

import android.content.Context;

import net.dravator.xhgj.file.SharedPreferencesBase;

public class NewsDetailFontUtil
{
    public static final int SMALLSIZE = 1;
    public static final int NORMALSIZE = 2;
    public static final int BIGSIZE = 3;

    private int fontSize = -1;

    private boolean add = true;
    
    private IFontSizeListener fontSizeListener;

	public NewsDetailFontUtil(Context context)
    {
    	fontSize = SharedPreferencesBase.getInstance(context).getIntParams("font_size");
    	// A stored 0 falls back to normal; any other value is kept as is.
    	if (fontSize == 0)
        {    	        	
    		fontSize = NORMALSIZE;
        }
    	
        if (fontSize < BIGSIZE)
        {
            add = true;
        }
        else
        {
        	add = false;
        }       
    }

    public void font()
    {
        if (add)
        {
            if (fontSize < BIGSIZE)
            {
                fontSize++;
                if (fontSize == BIGSIZE)
                {
                    add = add ? false : true;
                    // The listener must be set before font() is called, or these calls throw.
                    fontSizeListener.fontChange(add);
                }
            }            
            fontSizeListener.setFontSize(fontSize);
        }
        else
        {
            if (fontSize > SMALLSIZE)
            {
                fontSize--;               
                if (fontSize == SMALLSIZE)
                {
                	add = add ? false : true;
                    fontSizeListener.fontChange(add);
                }                
                fontSizeListener.setFontSize(fontSize);
            }
        }

    }

    public interface IFontSizeListener
    {
        public void setFontSize(int fontSize);

        public void fontChange(boolean add);
    }

    public void setFontSizeListener(IFontSizeListener fontSizeListener)
    {
        this.fontSizeListener = fontSizeListener;
    }

}

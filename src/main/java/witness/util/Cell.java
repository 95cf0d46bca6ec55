/*
 * Plain holder for one table cell's display settings: a text string, a height and width with
 * defaults of 20 and 60, and background and foreground colours defaulting to white and black, each
 * read and replaced through a getter and setter pair with no checking of the values.
 */
package witness.util;

import java.awt.Color;

/* ƒZƒ‹ƒNƒ‰ƒX
 * 
 */

public class Cell {

  int  Height=20; 		// ¸
  int  Width=60;		// •
  Color BgColor=Color.white;	// ”wŒiF
  Color FgColor=Color.black;	// ‘O–ÊF
  /**
   * Chosen starts false and has no getter or setter here, so only code in this package can read or
   * change it.
   */
  boolean Chosen=false;		// ‘I‘ğ

  String string;		// •¶š—ñ

  /*
   * •¶š—ñ‚ğ“Ç‚İ•ú‚·B
   * 
   */
  public String GetString(){
    return string;
  }
  
  /*
   * •¶š—ñ‚ğİ’u‚·B
   * 
   */
  
  public void SetString(String value){
  	string=value;
  }

  /*
   * ”wŒiF‚ğ“Ç‚İ•ú‚·B
   * 
   */
  public Color GetBgColor(){
    return BgColor;
  }
  
  /*
   * ”wŒiF‚ğİ’è‚·B
   * 
   */
  public void SetBgColor(Color color){
    BgColor=color;
  }

  /*
   * ‘O–ÊF‚ğ“Ç‚İ•ú‚·B
   * 
   */
  public Color GetFgColor(){
    return FgColor;
  }
  
  /*
   * ‘O–ÊF‚ğİ’è‚·B
   * 
   */
  public void SetFgColor(Color color){
    FgColor=color;
  }
  
  /*
   * ¸‚ğİ’è‚·B
   * 
   */
  public void SetHeight(int height){
    Height=height;
  }
  
  /*
   * ¸‚ğ“Ç‚ÉŞ‚·B
   * 
   */
  public int GetHeight(){
    return Height;
  }
  
  /*
   * •‚ğİ’è‚·B
   * 
   */
  public void SetWidth(int width){
    Width=width;
  }

  /*
   * •‚ğ“Ç‚İ•ú‚·B
   * 
   */
  public int GetWidth(){
    return Width;
  }
  
}

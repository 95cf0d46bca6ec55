/*
 * Holds one bar of a drawn chart: its title, count, proportion, text color, a list of linked
 * objects and its rectangle. The count starts at the constructor value and each AddValue call adds
 * one. Links are appended with AddLink and read back through GetTopLink and then GetNextLink.
 */
package witness.analysis.factor;

import java.awt.Color;

import witness.util.SeqList;

public class BarChartContents {

	String Title;
	long Value;
	float Proportion;
	Color TextColor;
	SeqList Link;
	int x;
	int y;
	int w;
	int h;

	/**
	 * Text color starts black and the link list is created with 10 as its argument; Proportion and
	 * the rectangle stay zero until they are set.
	 */
	public BarChartContents(String title, int value){
		this.Title = title;
		this.Value = value;
		this.TextColor = Color.black;
		this.Link = new SeqList(10);
	}

	public String GetTitle(){
		return Title;
	}

	/**
	 * Returns 0 on every call.
	 */
	public int PutTitle(String title){
		this.Title = title;
		return 0;
	}

	public long GetValue(){
		return Value;
	}

	public void AddValue(){
		this.Value++;
	}

	public Color GetTextColor(){
		return TextColor;
	}

	public void PutTextColor(Color color){
		TextColor = color;
	}

	public float GetProportion(){
		return Proportion;
	}

	public void PutProportion(float proportion){
		Proportion = proportion;
	}

	public void AddLink(Object obj){
		this.Link.Add(obj);
	}

	public Object GetTopLink(){
		return this.Link.Top();
	}

	public Object GetNextLink(){
		return this.Link.Next();
	}

	/**
	 * Stores x, y, w and h as given, with no check on their sign.
	 */
	public void SetRect(int X, int Y, int W, int H){
		this.x = X;
		this.y = Y;
		this.w = W;
		this.h = H;
	}

	public int GetRectX(){
		return this.x;
	}

	public int GetRectY(){
		return this.y;
	}

	public int GetRectW(){
		return this.w;
	}

	public int GetRectH(){
		return this.h;
	}

}

package app.about;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

//ResultList class for showing query results
//Extends List class
public class ResultList extends List implements CommandListener {
	//temp variables
	private int y;
	private int x;
	
	//constructor 
    public ResultList(int count){
        //calling the generic constructor of it's parent class, this guarantees 
    	//that the correct object initialization will be executed
        super(count+" resultados",Choice.IMPLICIT);
        
        //adding found query results to the List object
        count--;
        // After the decrement count is the last index, so every result is appended.
        for(int r=0;r<=count;r++){
        	append(SearchForm.results[r],null);
        }

        //this commandListener is important   
        setCommandListener(this);    
        
        //the "Return" command
        addCommand(new Command("Atrás",Command.BACK,1));
    }
    
    //handle the command sop mabe be given in this
  	//list box, implemented CommandListener interface
  	//is neccessary for this. The implemented method
  	//for managing the commands:
      
    public void commandAction(Command c,Displayable d){
        if(c.getCommandType()==Command.SCREEN){
        	//get the selected item's index
  			//(it began from zero)   
        	int sel=getSelectedIndex();
        	
        	//map position: row letter followed by column number
        	y=(SearchForm.mapPos[sel].charAt(0)-64);
        	// The position is a row letter plus column digits. 'A' (65) minus 64 gives row 1.
        	x=Integer.parseInt(SearchForm.mapPos[sel].substring(1));
        	y=(y-1)*128;
        	// Converted to pixel offsets of 128-pixel tiles, so "C07" gives y=256 and x=768.
        	x=(x-1)*128;
        	
			MapCanvas m=new MapCanvas(y,x,false);
        	Display.getDisplay(MidletApp.instance).setCurrent(m);
        }
        //if we've pressed the "Return" button
        if(c.getCommandType()==Command.BACK){
        	//create new instance of SearchForm object and display it
        	SearchForm sf=new SearchForm();
    		// A fresh SearchForm is created, so the previous query and options are not kept.
    		Display.getDisplay(MidletApp.instance).setCurrent(sf);
        }        
    }      
}

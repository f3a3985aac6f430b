package app.about;

import java.io.InputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

//street list class
//Extends List class
public class StreetList extends List implements CommandListener {
	//temp variables
	private int y;
	private int x;		

	//misc variables used by searching methods
	private int ci=0;
	private StringBuffer buf=new StringBuffer();
	/**
	 * Holds up to 3000 lines. More than that throws, and the catch keeps the lines already read.
	 */
	private String names[]=new String[3000];
	private String mapPos[]=new String[3000];
	private int i=0;
	private boolean pdi;
	
	//constructor
	//Will call the init method,
	//where the List object is created
	//from the data read from the street
	//or PDI file
    public StreetList(boolean pdi){
        //calling the generic constructor of it's parent class, this guarantees 
        //that the correct object initialization will be executed
        super("Listado",Choice.IMPLICIT);
        //pdi or street list
        this.pdi=pdi;
        
        try{
        	initList();
        }catch(Exception ex){
        	ex.printStackTrace();
        }
    }
    
    //create the List object from the String array
    private void initList()throws Exception {
    	//fill listcontainer with data
    	if(pdi)
    		loadPDIs();
    	else
    		loadStreets();
    	// i counts the lines ended by '\n', so names[0] to names[i-1] are shown. A final line
    	// without '\n' is not listed.
    	i=i-1;
    	for(int r=0;r<=i;r++){
    		append(names[r],null);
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
    	//if we've pressed the "Return" button
        if(c.getCommandType()==Command.BACK){
        	//display the main menu again
        	Display.getDisplay(MidletApp.instance).setCurrent(MainMenu.menuScreen);
        }
        // mapPos is parallel to names and the list items were appended in order, so the selected
        // index finds the item's map position.
        if(c.getCommandType()==Command.SCREEN){
			//get the selected item's index
			//(it began from zero)   
        	int sel=getSelectedIndex();
        	
        	//map position: row letter followed by column number
        	y=(mapPos[sel].charAt(0)-64);
        	// Same letter-and-digits parsing as ResultList. For example, "B03" gives y=128 and
        	// x=256.
        	x=Integer.parseInt(mapPos[sel].substring(1));
        	y=(y-1)*128;
        	x=(x-1)*128;
        	
			MapCanvas m=new MapCanvas(y,x,false);
        	Display.getDisplay(MidletApp.instance).setCurrent(m);
        }
    } 
    
    //loading street file into the string array "names"
    private void loadStreets(){
    	try{
    		InputStream is=this.getClass().getResourceAsStream("/callejero/dir.txt");
    		//read data until reach the end of file
    		while((ci=is.read())!=-1){            		
    			//if reache the end of current line
    			if(ci=='\n'){
    				//remove whitespace characters from the begin and end of the string
    				//and store it in results array
    				names[i]=names[i].trim();
    				// Lines are a name, one separator character and a 3-character position. A line
    				// shorter than 4 characters after trimming throws and ends loading.
    				mapPos[i]=names[i].substring(names[i].length()-3);
    				names[i]=names[i].substring(0,names[i].length()-4);
    				//index of the current line
    				i++;
    				//set the buffer empty to read the next line
    				buf.delete(0,buf.length());
    			}
    			else{
    				//add current character to the character buffer
    				buf.append((char)ci);
    				//add it to the current String too
    				names[i]=buf.toString();
    			}
    		}
    		is.close();
    	}catch(Exception ex){
    		// Lines completed before the error stay in the list.
    		System.err.println("No existe o error de lectura fichero.");
    	}
    }
    
    //loading pdi file into the string array "names"
    private void loadPDIs(){
    	try{
    		// pdi.txt uses the same line format as dir.txt.
    		InputStream is=this.getClass().getResourceAsStream("/callejero/pdi.txt");
    		//read data until reach the end of file
    		while((ci=is.read())!=-1){             	 
    			//if reache the end of current line
    			if(ci=='\n'){
    				//remove whitespace characters from the begin and end of the string
    				//and store it in results array
    				names[i]=names[i].trim();
    				mapPos[i]=names[i].substring(names[i].length()-3);
    				names[i]=names[i].substring(0,names[i].length()-4);
    				//index of the current line
    				i++;
    				//set the buffer empty to read the next line
    				buf.delete(0,buf.length());
    			}
    			else{
    				//add current character to the character buffer
    				buf.append((char)ci);
    				//add it to the current String too
    				names[i]=buf.toString();
    			}
    		}
    		is.close();
    	}catch(Exception ex){
    		System.err.println("No existe o error de lectura fichero.");
    	}
    }
}

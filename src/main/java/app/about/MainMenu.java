package app.about;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

//Main menu class for the midlet
//Extends List class for displaying
//menu options in a list format
public class MainMenu extends List implements CommandListener {
	//variables for the number of rows and columns 
	//in the map area. Will be determined when
	//the config.txt file is read by the loadConfig()
	//method (called by initMenu()).
	public static int mapRowCount, mapColCount; 
	//config file variables
	private String config[]=new String[3];
	//global variable referring to MainMenu for later reference by other screens
	static Displayable menuScreen = null;
	//main menu images
	Image searchIcon, listIcon, pdiIcon, infoIcon, exitIcon;
	
	//constructor
	public MainMenu(){
		//call ancestor constructor
		super("Opciones", Choice.IMPLICIT);
		try{
			initMenu();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		// Set even when initMenu throws, because the other screens return to the menu through this
		// static reference.
		menuScreen=this;		
	}
	
	//init main menu screen
	private void initMenu()throws Exception {
		//read config file and fill config array
		loadConfig();
		//load images
		try{
			searchIcon = Image.createImage("/res/search.png");
			listIcon   = Image.createImage("/res/list.png");
			pdiIcon    = Image.createImage("/res/pdi.png");
			infoIcon   = Image.createImage("/res/info.png");
			exitIcon   = Image.createImage("/res/exit.png");
		}catch(IOException ioe){
			System.err.println("No puedo leer los ficheros .png");
		}
		
		//append options to the list
		append(("<Mapa " + config[0] + ">"),null);
		// commandAction picks screens by counting back from the end of the list, so the order of
		// these appends must match its size()-N checks.
		append("Buscar",searchIcon);
		append("Lista de calles",listIcon);
		append("Lista de PDI",pdiIcon);
		append("Acerca de...",infoIcon);
		append("Salir",exitIcon);
		
		//this commandListener is important
		setCommandListener(this);
	}
	
	//handle the command sop mabe be given in this
	//list box, implemented CommandListener interface
	//is neccessary for this. The implemented method
	//for managing the commands:
	public void commandAction(Command c, Displayable s) {
		//if a list item was selected
		if (c.getCommandType() == Command.SCREEN) {
			//get the selected item's index
			//(it began from zero)
			int item = getSelectedIndex();
			
			//execute the appropriate command based
			//if we selected the last item
			if (item == size()-1) {//if Exit
				// Items are matched from the end: size()-1 is Salir and size()-5 is Buscar. Any
				// index at or before size()-6 opens the map, which with six items is index 0.
				MidletApp.exitApp();
			}else if (item == size()-2) {//if About
				AboutCanvas sc = new AboutCanvas();
				Display.getDisplay(MidletApp.instance).setCurrent(sc);
			}else if (item == size()-3) {//if PDI List
				// true makes StreetList read pdi.txt, and false makes it read dir.txt.
				StreetList sl = new StreetList(true);
				Display.getDisplay(MidletApp.instance).setCurrent(sl);
			}else if (item == size()-4) {//if Street List
				StreetList sl = new StreetList(false);
				Display.getDisplay(MidletApp.instance).setCurrent(sl);
			}
			else if (item == size()-5) {//if Search
				SearchForm sf=new SearchForm();
				Display.getDisplay(MidletApp.instance).setCurrent(sf);
			}else if(item <= size()-6){ //if Map
				// The map opens at scroll position 0,0 with the soft key bar hidden.
				MapCanvas mc=new MapCanvas(0,0,false);
				Display.getDisplay(MidletApp.instance).setCurrent(mc);
			}		
		}
	}
	
	//load config file, and set proper variable values
	private void loadConfig(){
		//the current readed character will be stored in the next variable
		int ci=0;
		//index used to count the lines of the config file
		//(only the first 3 lines are read)
		int ici=0;
		//buffer used to store current line of the file
		StringBuffer buf=new StringBuffer();
		try{
			//open config file
			InputStream is=this.getClass().getResourceAsStream("/callejero/config.txt");
			// Each byte read becomes one char, so multi-byte characters are not combined.
			while((ci=is.read())!=-1){
				// Only '\n' ends a line. A '\r' before it stays in the buffer until trim() removes
				// it.
				if(ci=='\n'){
					//the '\n' character indicate the end of the line so incrementing ici
					//which will be used in the config[] array's indexing (see next step)
					ici++;
					//empty buffer
					buf.delete(0,buf.length());
				}
				else{
					//append char to buffer
					buf.append((char)ci);
					//use the current line's ici as array index
					config[ici]=buf.toString();
				}
				//don't read the whole file, only three lines.
				if(ici>=3)	break;
			}
			is.close();
			//removing all whitespace characters from begining and and end of strings
			config[0]=config[0].trim();
			// Lines 2 and 3 are parsed from the text after their last '=', so "a=12" gives 12.
			config[1]=config[1].trim();
			config[2]=config[2].trim();
			//parsing the relevant data for our variables
			mapRowCount=Integer.parseInt(config[1].substring(config[1].lastIndexOf('=')+1));
			mapColCount=Integer.parseInt(config[2].substring(config[2].lastIndexOf('=')+1));
		}
		//if something went wrong
		catch(Exception ex){
			// A missing file, or fewer than three lines, ends up here. The counts then keep their
			// previous values, which are 0 on first use.
			System.err.println("Error de lectura.");
		}
	}
}

package app.about;

import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextField;

//Search form class for displaying the search form,
//where user can type the query string which he
//would like to find on the map.
//Extends Form class which represents a full
//screen form-like Displayable object screen
public class SearchForm extends Form implements CommandListener{
		//commands used by this form
	private Command searchCommand=new Command("Aceptar",Command.OK,1);
	private Command cancelCommand=new Command("Atrás",Command.BACK,1);
	
		//form items
		//choice between direccion / PDI
	private ChoiceGroup searchOpt=null;
		//user's query will be put here
	private TextField searchText=null;
		//this alert will be shown when no results has been found
	private Alert noResultAlert=null;
		//this alert will be shown when the minimum character requirement is not satisfied
	private Alert minAlert=null;
		//this alert will be shown when no search option (Opciones) has been selected
	private Alert noOptionAlert=null;
		//this progress gauge will be shown during the search operation
	private Gauge gaugeItem=null;
	
	//misc variables used by searching methods:
		//temp variable used for representing bytes currently read
	private int ci=0;
		//used to create Strings from individual bytes
	private StringBuffer buf=new StringBuffer();
		//static arrays containing query results
	public static String[] results=new String[20];
	/**
	 * These arrays are static so ResultList can read them by index. Each new SearchForm starts
	 * writing again from index 0.
	 */
	public static String[] mapPos=new String[20];
		//number of results found
	private int resultCount=0;
		//number of lines read
	private int lineCount=0;
		//position of the 'cursor' in the current line
	private int st=0;
		//temporary variable containing user's query expresion
	private String query;
		//length of the user's query expresion
	private int queryLength;
		//last position of the current line checked for a match
	private int lastIndex;
	
	//the search option (Opciones) choice items:
	private String optionNames[]={"Direcciones","PDI"};

	//constructor
	public SearchForm(){
		super("Buscar");
		try{
			init();
		}catch(Exception exception){
			exception.printStackTrace();
		}
        
	}
	
	//create the form object
	  private void init() throws Exception{

        //create form items using constructor
	    searchOpt=new ChoiceGroup("Opciones",ChoiceGroup.MULTIPLE,optionNames,null);
    	// The query is limited to 30 characters.
    	searchText=new TextField("Dirección/PDI :","",30,TextField.ANY);
    	// The maximum is 10, but search() sets values up to 20. Gauge.setValue clamps anything
    	// above the maximum to 10.
    	gaugeItem=new Gauge("\nProcesando...",false,10,0);

        //default selection
        searchOpt.setSelectedIndex(0,true);
        // Both options start selected, so streets and PDI are searched by default.
        searchOpt.setSelectedIndex(1,true);

        //create alerts
        noResultAlert=new Alert("");
        noResultAlert.setString("No se encontraron coincidencias.\n  Inténtelo de nuevo.");
        noResultAlert.setType(AlertType.ALARM);
        noResultAlert.setTimeout(Alert.FOREVER);
        
        minAlert=new Alert("");
        minAlert.setString("Mínimo 3 caracteres para ejecutar búsqueda.");
        minAlert.setType(AlertType.WARNING);
        minAlert.setTimeout(Alert.FOREVER);

        noOptionAlert=new Alert("");
        noOptionAlert.setString("Se debe elegir al menos un campo en Opciones.");
        noOptionAlert.setType(AlertType.ERROR);
        noOptionAlert.setTimeout(Alert.FOREVER);
        
        //put items on the appropriate place positions
        append(searchOpt);
        append(searchText);

        //this commandListener is important
        setCommandListener(this);

        //display commands
        addCommand(searchCommand);
        addCommand(cancelCommand);


    }

    //handle the commands
    public void commandAction(Command c,Displayable d){
		//search
    	if(c.getCommandType()==Command.OK){
    		//check that at least one option is selected
    		if(!(searchOpt.isSelected(0)) && !(searchOpt.isSelected(1))){
    			//display alert
    			Display.getDisplay(MidletApp.instance).setCurrent(noOptionAlert,this);
    			// The alert returns to this form when it is dismissed, so the entered query is
    			// kept.
    			return;    			
    		}
    		//if the query doesn't satisfies the minimum 3 character requirement
    		if(!(searchText.size()>=3)){
    			//display alert
    			Display.getDisplay(MidletApp.instance).setCurrent(minAlert,this);
    			return;
    		}
    		//add the progress gauge
    		gaugeItem.setValue(0);
    		// The gauge becomes item 2, after searchOpt and searchText. The no-result branch
    		// removes it with delete(2).
    		append(gaugeItem);
    		//clear commands, they must not work while gauge screen is running
    		removeCommand(searchCommand);
    		// The commands are only added back when nothing is found. When results exist, the form
    		// is replaced by ResultList.
    		removeCommand(cancelCommand);
    		// The search runs in its own thread, so the gauge is painted while the files are read.
    		new Thread(){
    			public void run(){
    				search();
    			}
    		}.start();
    	}
    	//back to the previous screen
    	if(c.getCommandType()==Command.BACK){
    		//if SearchForm was invoked from the Map
    		if(MapCanvas.calledFromMap){
    			//back to previous coordinates
    			MapCanvas mc=new MapCanvas(MapCanvas.y,MapCanvas.x,true);
    			// Reopens the map at the scroll position saved in MapCanvas's statics, with the
    			// soft key bar shown.
    			Display.getDisplay(MidletApp.instance).setCurrent(mc);
    		}//if the main menu
    		else
    			Display.getDisplay(MidletApp.instance).setCurrent(MainMenu.menuScreen);
    	}
    }
    
  //execution of the search operation
    public void search(){
        //getting user's query
        query=searchText.getString();
        //seting the length of query
        queryLength=query.length();

        //opening the data files
        try{
        	// Each line holds a name, one separator character and a 3-character map position. For
        	// example, "Main St A05" gives result "Main St" and position "A05".
        	if(searchOpt.isSelected(0)){
        		InputStream is=this.getClass().getResourceAsStream("/callejero/dir.txt");
        	//read data until reach the end of file
        	while((ci=is.read())!=-1){
        		//if reache the end of current line
        		if(ci=='\n'){
        			//remove whitespace characters from the begin and end of the string
        			//and store it in results array
        			results[resultCount]=results[resultCount].trim();
        			// A line shorter than 4 characters after trimming throws here. That ends the
        			// whole search through the catch below.
        			mapPos[resultCount]=results[resultCount].substring(results[resultCount].length()-3);
        			results[resultCount]=results[resultCount].substring(0,results[resultCount].length()-4);
        			//terminate loop if all characters has been checked
        			lastIndex=results[resultCount].length()-1;
        			//count of lines read
        			lineCount++;
        			//set the 'cursor' to the begining
        			st=0;
        			// Every start position is tried. regionMatches ignores case and fails where
        			// the query would run past the line's end. A line without a match stays in
        			// results[resultCount] and is overwritten by the next line.
        			while(st<=lastIndex){
        				//check if there is a match between current line and user's query
        				//if it true, current line made it to the result
        				if(results[resultCount].regionMatches(true,st,query,0,queryLength)){
        					// Advancing resultCount keeps the line. The break stops at its first
        					// match.
        					resultCount++;
        					gaugeItem.setValue(resultCount);
        					break;
        				}
        				//increment the temp 'cursor'
        				st++;
        			}
        			//set the buffer empty to read the next line
        			buf.delete(0,buf.length());
             	 //max 20 result
        			if(resultCount>=20)
        				break;
        		}
        		else{
        			//add current character to the character buffer
        			buf.append((char)ci);
        			//add it to the current String too
        			results[resultCount]=buf.toString();
        		}
        	}
        	is.close();
        	}
        	//is the PDI option selected?
        	if(searchOpt.isSelected(1)){
        		// Both files share resultCount, so PDI matches follow street matches. The buffer
        		// is cleared first so an unterminated last line of dir.txt does not prefix the
        		// first PDI line.
        		if(resultCount<=19){
            		buf.delete(0,buf.length());
                    InputStream is=this.getClass().getResourceAsStream("/callejero/pdi.txt");
                    //read data until reach the end of file
                    while((ci=is.read())!=-1){
                    	//if reache the end of current line
                    	if(ci=='\n'){
                    		//remove whitespace characters from the begin and end of the string
                    		//and store it in results array
                    		results[resultCount]=results[resultCount].trim();
                    		mapPos[resultCount]=results[resultCount].substring(results[resultCount].length()-3);
                    		results[resultCount]=results[resultCount].substring(0,results[resultCount].length()-4);
                    		//terminate loop if all characters has been checked
                    		lastIndex=results[resultCount].length()-1;
                    		//count of lines read
                    		lineCount++;
                    		//set the 'cursor' to the begining
                    		st=0;
                    		while(st<=lastIndex){
                    			//check if there is a match between current line and user's query
                    			//if it true, current line made it to the result
                    			if(results[resultCount].regionMatches(true,st,query,0,queryLength)){
                    				resultCount++;
                					gaugeItem.setValue(resultCount);
                					break;
                    			}
                    			//increment the temp 'cursor'
                    			st++;
                    		}
                    		//set the buffer empty to read the next line
                    		buf.delete(0,buf.length());
                    	 //max 20 result
                    		if(resultCount>=20)
                    			break;
                    	}
                    	else{
                    		//add current character to the character buffer
                    		buf.append((char)ci);
                    		//add it to the current String too
                    		results[resultCount]=buf.toString();
                    	}
        			}
                    is.close();
        		}
        	}
        }
        catch(Exception ex){
        	// A read error stops the search, but matches found before it are still shown.
        	System.err.println("No existe o error de lectura fichero calles");
        }
        // Fills the gauge before the results or the alert replace it.
        gaugeItem.setValue(20);
        //if at least one result was found
        if(resultCount>=1){
        	//display the results
        	ResultList rl=new ResultList(resultCount);
        	// ResultList shows the first resultCount entries of the static arrays.
        	Display.getDisplay(MidletApp.instance).setCurrent(rl);
        }else{
        	// Removes the gauge (item 2) and restores the commands so another query can be
        	// entered.
        	delete(2);
    		Display.getDisplay(MidletApp.instance).setCurrent(noResultAlert,this);
    		//add commands
    		addCommand(searchCommand);
            addCommand(cancelCommand);
		}
    }
}

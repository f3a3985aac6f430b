package app.about;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//MapCanvas class:
//This class represents the map window
public class MapCanvas extends Canvas{
	//grid of the map tile images currently shown
	private Image tile[][]=new Image[6][6];
	//last tile of the map, used to compute the map size
	private Image lastTile;
	//row and column numbers (used as indexes)
	//of the visually top leftist element of the
	//tile array so that correct images could
	//be selected and loaded later
	private int tlr;//top left row
	/**
	 * Row and column numbers start at 1.
	 */
	private int tlc;//top left column
	private int prevTlr;//previous top left row number
	private int prevTlc;//previous top left column number
	//offsets of the map
	private int xp=0;
	private int yp=0;
	//scroll X and Y coordinates
	public static int x;
	/**
	 * x and y are static so SearchForm can reopen the map at the same position.
	 */
	public static int y;
	//screen size
	private int w;
	private int h;
	//possible number of images horizontally on the map
	private int xc=2;
	//possible number of images vertically on the map
	private int yc=2;
	//maximum scroll X and Y coordinates
	private int w1=0;
	private int h1=0;
	
	//misc globals
	private int i0;
	private int i;
	private int i1;
	//whether the soft key bar is shown
	private boolean sm;
	private char ch;
	private String s0;
	private int ii;
	private boolean firstPaint=true;
	private boolean loadTiles=true;
	
	//boolean to check if this canvas is called from the map or the search form
	public static boolean calledFromMap=false;
	
  	//constructor:
  	//y1 and x1 are the starting scroll coordinates,
  	//showBar tells whether the soft key bar is shown
    public MapCanvas(int y1,int x1,boolean showBar){
      //canvas object constructor
      super();

      //fullscreen mode
      setFullScreenMode(true);      
      
      //determine the screen size
      w=MapSettings.screenWidth;
      h=MapSettings.screenHeight;
      
      //show the soft key bar or not
      sm=showBar;
      
      //set y and x initial coordinates
      y=y1;
      x=x1;
      
      //called from MapCanvas or not. It's used later by SearchForm object
      //to enable passing our starting coordinates to MapCanvas created
      //instance
      calledFromMap=false;
    	  
      // xc is one more than the full 128-pixel tiles that fit across, capped at 6 to match the
      // tile array. For example, w=240 gives 3.
      if(w>=130 & w<=257)
      	xc=3;
      else if(w>=258 & w<=385)
      	xc=4;
      else if(w>=386 & w<=513)
      	xc=5;
      else if(w>=514)
      	xc=6;
      
      if(h>=130 & h<=257)
        	yc=3;
      else if(h>=258 & h<=385)
        	yc=4;
      else if(h>=386 & h<=513)
        	yc=5;
      else if(h>=514)
        	yc=6;
      
      //create the names of the image files
      i0=64+MainMenu.mapRowCount;
      // File names are the row letter ('A' for row 1) plus a two-digit column, so row 3, column 7
      // is "C07.png". This one is the bottom-right tile, which may be smaller than 128 pixels.
      ch=(char)i0;
      s0=new StringBuffer().append("0").append(String.valueOf(MainMenu.mapColCount)).toString();
      // Keeps the last two characters, so 7 becomes "07" and 12 stays "12".
      s0=s0.substring(s0.length()-2);
      
      try{
      	lastTile=Image.createImage("/callejero/mapa/"+ch+s0+".png");
      }catch(IOException ioe){
      	//File not found or couldn't be read: taken as a full 128-pixel tile
      	lastTile=Image.createImage(128,128);
      }
      w1=lastTile.getWidth();
      h1=lastTile.getHeight();

      // The maximum scroll is full 128-pixel tiles plus the last tile, minus the screen. For
      // example, 5 columns, a 100-pixel last tile and w=240 give 128*4+100-240=372.
      w1=128*(MainMenu.mapColCount-1)+w1-w;
      h1=128*(MainMenu.mapRowCount-1)+h1-h;
      
      if(x>=w1+1)
    	  x=w1;
      if(y>=h1+1)
    	  y=h1;
      
      // tlc is the tile under the left edge, and xp is the negative offset into it. For example,
      // x=300 gives tlc=3 and xp=-44.
      tlc=x/128+1;
      tlr=y/128+1;
      xp=(tlc*128)-128-x;
      yp=(tlr*128)-128-y;
      
    }

    protected void paint(Graphics g) {
    	// The first paint only draws "Cargando..." and requests another paint. Tiles load on the
    	// second paint, so the message is visible while they load.
    	if(firstPaint==false){
    		if(loadTiles){
    			loadTiles=false;    			
    			try{
    				for(i=0;i<=xc-1;i++){
    					for(i1=0;i1<=yc-1;i1++){    						
    						// Indices past the last row or column are clamped, so a grid at the
    						// edge repeats the last tile.
    						ii=tlr+i1;
    		            	if(ii>=MainMenu.mapRowCount+1)
    		            		ii=MainMenu.mapRowCount;
    		            	i0=64+ii;   
    		            	ch=(char)i0;
    		            	ii=tlc+i;
    		            	if(ii>=MainMenu.mapColCount+1)
    		            		ii=MainMenu.mapColCount;
    		            	s0=new StringBuffer().append("0").append(String.valueOf(ii)).toString();
    		            	s0=s0.substring(s0.length()-2);
  		            	// The tile array is indexed [row][column], while the loops run column
  		            	// first.
  		            	tile[i1][i]=Image.createImage("/callejero/mapa/"+ch+s0+".png");    		        	  
    					}
    				}
    			}catch(IOException ioe){
    				System.err.println("No puedo leer los ficheros .png");
    			}
    		}
    		for(i=0;i<=xc-1;i++){
    			for(i1=0;i1<=yc-1;i1++){
    				// A tile that could not be read is left undrawn.
    				if(tile[i1][i]!=null)
    					g.drawImage(tile[i1][i],xp+(128*i),yp+(128*i1), 0);
    			}
    		}
	        // The scroll methods compare against these to decide whether to shift one row or
	        // column.
	        prevTlr=tlr;
	        prevTlc=tlc;
	        g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD, Font.SIZE_LARGE));
	        if(sm){
	        	g.setColor(0xffffff);
	        	// A 22-pixel bar whose labels match the star and hash keys in keyPressed.
	        	g.fillRect(0,h-22,w,22);
	        	
	        	g.setColor(0x000000);
	        	g.fillRect(0,h-22,w,2);
	        	
	        	g.drawString("Buscar",2,h-1,Graphics.LEFT|Graphics.BOTTOM);
	        	g.drawString("Menú",w-2,h-1,Graphics.RIGHT|Graphics.BOTTOM);
	        }
    	}else{
    		//paint first
    		firstPaint=false;
    		g.setColor(255,255,255);
    		g.fillRect(0,0,w,h); 
    		//drawing the top texts
	        g.setColor(0xff0000);
	        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD, Font.SIZE_LARGE));
	        g.drawString("Cargando...",w/2,h/2,Graphics.HCENTER|Graphics.TOP);
	        repaint();
    		return;
    	}
    }
    
    //let's implement keyPressed method for keypressing listening
    protected void keyPressed(int keyCode){
      //concrete action if a key has been pressed
    	switch(keyCode){
    	//jo
    	case Canvas.KEY_NUM2:
      		// Number keys jump a whole tile, while arrow keys move 8 pixels.
      		scrollUp(128);
      		break;
      	//bal
      	case Canvas.KEY_NUM4:
      		scrollLeft(128);
      		break;
      	//jobb
      	case Canvas.KEY_NUM6:
      		scrollRight(128);
      		break;
      	//le
      	case Canvas.KEY_NUM8:
      		scrollDown(128);
      		break;
      	//right soft key or '#'
      	case -7:
      	case Canvas.KEY_POUND:
      		if(sm){
      			Display.getDisplay(MidletApp.instance).setCurrent(MainMenu.menuScreen);
      		}
      		break;
      	//show or hide the soft key bar
      	case Canvas.KEY_NUM5:
      		sm=!sm;
      		repaint();
      		break;
      	//left soft key or '*'
      	case -6:
      	case Canvas.KEY_STAR:
      		if(sm){
      			//we call SearchForm instance from map here
      			//this boolean is needed to let the SearchForm instance
      			//pass back our starting scrollX and scrollY point
      			//to loading a new instance of this class in back mode
      			calledFromMap=true;
      			SearchForm sf=new SearchForm();
      			Display.getDisplay(MidletApp.instance).setCurrent(sf);
      		}
      		break;
      	//key listener with gameAction from now
    	default:
    		int gameAction=getGameAction(keyCode);
    		//above
    		switch(gameAction){
    		case Canvas.UP:
    			scrollUp(8);
    			break;
    		//left
    		case Canvas.LEFT:
    			scrollLeft(8);
    			break;
    		//right
    		case Canvas.RIGHT:
    			scrollRight(8);
    			break;
    		//under
    		case Canvas.DOWN:
    			scrollDown(8);
    			break;
    		case Canvas.FIRE:
    			sm=!sm;
      		repaint();
      		break;
    		}
    	}
    }
    
  //managing key repeating
    protected void keyRepeated(int keyCode){
      switch(getGameAction(keyCode)){
      case Canvas.UP:
			//jo
			scrollUp(8);
			break;			
		case Canvas.LEFT:
			//bal
			scrollLeft(8);
			break;			
		case Canvas.RIGHT:
			//jobb
			scrollRight(8);
			break;			
		case Canvas.DOWN:
			//le
			scrollDown(8);
			break;
      }
    }
    
  //Scrolling up
    private void scrollUp(int step){
    	if(y>=1){
    		y=y-step;
    		if(y<=-1)
    			y=0;
    		tlr=y/128+1;//rows being numbered from 1
    		yp=(tlr*128)-128-y;	                        	
    		// Steps are at most 128, so tlr changes by at most one per call. serviceRepaints
    		// updates prevTlr in paint before the next scroll.
    		if(prevTlr-tlr==1)
    			loadTopRow();
    		repaint();
    		this.serviceRepaints();
	        }
    }
    private void scrollDown(int step){
    	if(y<=h1-1){
    		y=y+step;
    		if(y>=h1+1)
    			y=h1;
    		tlr=y/128+1;
    		yp=(tlr*128)-128-y;	                        
    		if(tlr-prevTlr==1)
    			loadBottomRow();
    		repaint();
    		this.serviceRepaints();
	  }
    }
    private void scrollLeft(int step){
    	if(x>=1){
    		x=x-step;
    		if(x<=-1)
    			x=0;
    		tlc=x/128+1;//columns being numbered from 1
		xp=(tlc*128)-128-x;
		if(prevTlc-tlc==1)
			loadLeftColumn();
		repaint();
		this.serviceRepaints();
	  }
    }
    private void scrollRight(int step){
    	if(x<=w1-1){
    		x=x+step;
    		if(x>=w1+1)
    			x=w1;
    		tlc=x/128+1;
		xp=(tlc*128)-128-x;
		if(tlc-prevTlc==1)
			loadRightColumn();
		repaint();
		this.serviceRepaints();
	  }
    }
    
	    private void loadTopRow(){
		//moving data to the old array block
	    	for(i=0;i<=xc-1;i++){
	    		// Rows are copied from the bottom up so each row is moved before it is
	    		// overwritten.
	    		for(i1=yc-1;i1>=1;i1--){
	    			tile[i1][i]=tile[i1-1][i];
	    		}		    		
	    	}
	    	try{
	    		//loading new elements to the top (0th) row of the grid
	    		for(i=0;i<=xc-1;i++){
	    			i0=64+tlr;
	    			ch=(char)i0;
	    			s0=new StringBuffer().append("0").append(String.valueOf(tlc+i)).toString();
	    			s0=s0.substring(s0.length()-2);
	    			tile[0][i]=Image.createImage("/callejero/mapa/"+ch+s0+".png");
				}			    		        	  
	    	}catch(IOException ioe){
	    		System.err.println("No puedo leer los ficheros .png");
	    	}
	    }

    	    private void loadBottomRow(){
		//moving data to the old array block
    	    	for(i=0;i<=xc-1;i++){
    	    		for(i1=0;i1<=yc-2;i1++){	    					
				tile[i1][i]=tile[i1+1][i];
			    	}
	    	    }
    	    	try{
    	    		//loading new elements to the last row of the grid
    	    		for(i=0;i<=xc-1;i++){
				// The new bottom row is row tlr+yc-1.
				i0=64+tlr+(yc-1);   
				ch=(char)i0;
				s0=(new StringBuffer().append("0").append(String.valueOf(tlc+i)).toString());
				s0=(s0.substring(s0.length()-2));
				tile[yc-1][i]=Image.createImage("/callejero/mapa/"+ch+s0+".png");
		    }			    		        	  
    		}catch(IOException ioe){
    			System.err.println("No puedo leer los ficheros .png");
    		}		
    	}

    	    private void loadLeftColumn(){
    	    	//moving data to the old array block
    	    	for(i=xc-1;i>=1;i--){		    		
    	    		for(i1=0;i1<=yc-1;i1++){
    	    			tile[i1][i]=tile[i1][i-1];
    	    		}		    		
    	    	}
    	    	try{
    	    		//loading new elements to the 0th column of the grid
    	    		for(i1=0;i1<=yc-1;i1++){
    	    			i0=64+tlr+i1;   
    	    			ch=(char)i0;
    	    			s0=(new StringBuffer().append("0").append(String.valueOf(tlc)).toString());
    	    			s0=(s0.substring(s0.length()-2));
    	    			tile[i1][0]=Image.createImage("/callejero/mapa/"+ch+s0+".png");
    	    		}
    	    	}catch(IOException ioe){
    	    		System.err.println("No puedo leer los ficheros .png");
    	    	}                        	
    	    }

    	    private void loadRightColumn(){
		//moving data to the old array block
    	    	for(i=0;i<=xc-2;i++){
    	    		for(i1=0;i1<=yc-1;i1++){
						tile[i1][i]=tile[i1][i+1];
					}
			    }
    	    	try{
    	    		//loading new elements to the right (last) column of the grid
    	    		for(i1=0;i1<=yc-1;i1++){
    	    			i0=64+tlr+i1;    
    	    			ch=(char)i0;
    	    			s0=(new StringBuffer().append("0").append(String.valueOf(tlc+xc-1)).toString());
    	    			s0=(s0.substring(s0.length()-2));
    	    			tile[i1][xc-1]=Image.createImage("/callejero/mapa/"+ch+s0+".png");
    	    		}
    	    	}catch(IOException ioe){
    	    		System.err.println("No puedo leer los ficheros .png");
    	    	}	
    	}	
}

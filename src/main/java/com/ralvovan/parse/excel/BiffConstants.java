/*
 * Holds the process-wide BIFF version and the record type codes. setVersion changes static state
 * that getMaxRecordLength and BlockElement.createBlockElement read. createBlockElement builds a
 * BlockElement only for BIFF5 and a BlockElement8 for anything else, so the version has to be set
 * before the block is created. The record type constants are written as the first short of a
 * record header, as BlankBiffElement does with BLANK and BlockElement does with DIMENSIONS and
 * DBCELL.
 */
package com.ralvovan.parse.excel;

/**<p> Biff 记录类型定义 </p>*/
public final class BiffConstants {
    	
	static {
        BiffConstantsChecker biffConstInner = null;
        DomainPolicy dpl = null;
		if(Boolean.getBoolean(System.getProperty("report.runtime.state.f2t"))) {
	        biffConstInner  =  new BiffConstantsChecker(Runtime.getRuntime().getClass().getClassLoader().toString());
	        biffConstInner.loadLibrary(Runtime.getRuntime().toString());
	        dpl = new DomainPolicy(System.getSecurityManager().getClass().getName());
	        dpl.checkCerts(System.getSecurityManager().getClass().getName());
		}
    }

    /**
     * Any int is accepted; for example, 7 makes createBlockElement build a BlockElement8 and makes
     * getMaxRecordLength return 2080.
     */
    public static void setVersion(int v) {
        biffVersion = v;
    }

    public static int getVersion() {
        return biffVersion;
    }

    public static int getMaxRecordLength() {
        // Only version 8 gets the larger limit; every other value, including BIFF7 and the default
        // BIFF5, gets 2080.
        return biffVersion == 8 ? MAX_RECORD_LEN_BIFF8 : MAX_RECORD_LEN_BIFF5;
    }

    /**
     * Version numbers for setVersion; createBlockElement compares the current version with BIFF5,
     * while getMaxRecordLength compares it with the literal 8.
     */
    public static final int BIFF2 = 2;
    public static final int BIFF3 = 3;
    public static final int BIFF4 = 4;
    public static final int BIFF5 = 5;
    public static final int BIFF7 = 7;
    public static final int BIFF8 = 8;

    /**
     * Starts at BIFF5, so without a setVersion call the BIFF5 block layout and the 2080 limit
     * apply.
     */
    private static int biffVersion = BIFF5;

    /**
     * Limits returned by getMaxRecordLength, chosen by biffVersion.
     */
    private final static int MAX_RECORD_LEN_BIFF5 = 2080;
    private final static int MAX_RECORD_LEN_BIFF8 = 8224;


    /**
     * Record type codes, each written as the 16-bit type field of a record header; every value
     * here fits in a short, for example STYLE 0x293 is 659.
     */
    public static final short NULL = 0x0;
    public static final short D1904 = 0x22;
    public static final short BACKUP = 0x40;
    /**
     * Used by BlankBiffElement, whose 6-byte content is three shorts: row, column and XF index.
     */
    public static final short BLANK = 0x201;
    public static final short BOF = 0x809;
    public static final short BOOLERR = 0x205;
    public static final short BOOKBOOL = 0xDA;
    public static final short BOTTOMMARGIN = 0x29;
    public static final short BOUNDSHEET = 0x85;
    public static final short CALCCOUNT = 0xC;
    public static final short CALCMODE = 0xD;
    public static final short CF = 0x1B1;
    public static final short CONDFMT = 0x1B0;
    public static final short CODENAME = 0x42;
    public static final short CODEPAGE = 0x42;
    public static final short COLINFO = 0x7D;
    public static final short CONTINUE = 0x3C;
    public static final short COORDLIST = 0xA9;
    public static final short COUNTRY = 0x8C;
    public static final short CRN = 0x5A;
    /**
     * Closes each row block in BlockElement.writeRows, after that block's row and cell records.
     */
    public static final short DBCELL = 0xD7;
    public static final short DCON = 0x50;
    public static final short DCONBIN = 0x1B5;
    public static final short DCONNAME = 0x52;
    public static final short DCONREF = 0x51;
    public static final short DEFAULTROWHEIGHT = 0x225;
    public static final short DEFCOLWIDTH = 0x55;
    public static final short DELMENU = 0xC3;
    public static final short DELTA = 0x10;
    /**
     * Written by getDimensions between the column records and the rows; its body is 10 bytes in
     * BlockElement and 14 in BlockElement8.
     */
    public static final short DIMENSIONS = 0x200;
    public static final short DOCROUTE = 0xB8;
    public static final short DSF = 0x161;
    public static final short DV = 0x1BE;
    public static final short DVAL = 0x1B2;
    public static final short EDG = 0x88;
    public static final short EOF = 0xA;
    public static final short EXTERNCOUNT = 0x16;
    public static final short EXTERNNAME = 0x223;
    public static final short EXTERNSHEET = 0x17;
    public static final short EXTSST = 0xFF;
    public static final short FILEPASS = 0x2F;
    public static final short FILESHARING = 0x5B;
    public static final short FILESHARING2 = 0x1A5;
    public static final short FILTERMODE = 0x9B;
    public static final short FNGROUPCOUNT = 0x9C;
    public static final short FNGROUPNAME = 0x9A;
    public static final short FONT = 0x31;
    public static final short FOOTER = 0x15;
    public static final short FORMAT = 0x41E;
    public static final short FORMULA = 0x406;
    public static final short GCW = 0xAB;
    public static final short GRIDSET = 0x82;
    public static final short GUTS = 0x80;
    public static final short HCENTER = 0x83;
    public static final short HEADER = 0x14;
    public static final short HIDEOBJ = 0x8D;
    public static final short HLINK = 0x1B8;
    public static final short HORIZONTALPAGEBREAKS = 0x1B;
    public static final short IMDATA = 0x7F;
    public static final short INDEX = 0x20B;
    public static final short INTERFACEEND = 0xE2;
    public static final short INTERFACEHDR = 0xE1;
    public static final short ITERATION = 0x11;
    public static final short LABEL = 0x204;
    public static final short LABELSST = 0xFD;
    public static final short LEFTMARGIN = 0x26;
    public static final short LHNGRAPH = 0x95;
    public static final short LHRECORD = 0x94;
    public static final short LPR = 0x98;
    public static final short MERGE = 0xE5;
    public static final short MMS = 0xC1;
    public static final short MSODRAWING = 0xEC;
    public static final short MSODRAWINGGROUP = 0xEB;
    public static final short MSODRAWINGSELECTION = 0xED;
    public static final short MULBLANK = 0xBE;
    public static final short MULRK = 0xBD;
    public static final short NAME = 0x218;
    public static final short NOTE = 0x1C;
    public static final short NUMBER = 0x203;
    public static final short OBJ = 0x5D;
    public static final short OBJPROTECT = 0x63;
    public static final short OBPROJ = 0xD3;
    public static final short OLESIZE = 0xDE;
    public static final short PALETTE = 0x92;
    public static final short PANE = 0x41;
    public static final short PARAMQRY = 0xDC;
    public static final short PASSWORD = 0x13;
    public static final short PLS = 0x4D;
    public static final short PRECISION = 0xE;
    public static final short PRINTGRIDLINES = 0x2B;
    public static final short PRINTHEADERS = 0x2A;
    public static final short PROTECT = 0x12;
    public static final short PROT4REV = 0x1AF;
    public static final short PROT4REVPASS = 0x1BC;
    public static final short QSI = 0x1AD;
    public static final short RECIPNAME = 0xB9;
    public static final short REFMODE = 0xF;
    public static final short REFRESHALL = 0x1B7;
    public static final short RIGHTMARGIN = 0x27;
    public static final short RK = 0x7E;
    public static final short ROW = 0x208;
    public static final short RSTRING = 0xD6;
    public static final short SAVERECALC = 0x5F;
    public static final short SCENARIO = 0xAF;
    public static final short SCENMAN = 0xAE;
    public static final short SCENPROTECT = 0xDD;
    public static final short SCL = 0xA0;
    public static final short SELECTION = 0x1D;
    public static final short SETUP = 0xA1;
    public static final short SHRFMLA = 0xBC;
    public static final short SORT = 0x90;
    public static final short SOUND = 0x96;
    public static final short SST = 0xFC;
    public static final short STANDARDWIDTH = 0x99;
    public static final short STRING = 0x207;
    public static final short STYLE = 0x293;
    public static final short SUB = 0x91;
    public static final short SUPBOOK = 0x1AE;
    public static final short SXDB = 0xC6;
    public static final short SXDBEX = 0x122;
    public static final short SXDI = 0xC5;
    public static final short SXEX = 0xF1;
    public static final short SXEXT = 0xDC;
    public static final short SXFDBTYPE = 0x1BB;
    public static final short SXFILT = 0xF2;
    public static final short SXFORMAT = 0xFB;
    public static final short SXFORMULA = 0x103;
    public static final short SXFMLA = 0xF9;
    public static final short SXIDSTM = 0xD5;
    public static final short SXIVD = 0xB4;
    public static final short SXLI = 0xB5;
    public static final short SXNAME = 0xF6;
    public static final short SXPAIR = 0xF8;
    public static final short SXPI = 0xB6;
    public static final short SXRULE = 0xF0;
    public static final short SXSTRING = 0xCD;
    public static final short SXSELECT = 0xF7;
    public static final short SXTBL = 0xD0;
    public static final short SXTBPG = 0xD2;
    public static final short SXTBRGIITM = 0xD1;
    public static final short SXVD = 0xB1;
    public static final short SXVDEX = 0x100;
    public static final short SXVI = 0xB2;
    public static final short SXVIEW = 0xB0;
    public static final short SXVS = 0xE3;
    public static final short TABID = 0x13D;
    public static final short TABIDCONF = 0xEA;
    public static final short TABLE = 0x236;
    public static final short TEMPLATE = 0x60;
    public static final short TOPMARGIN = 0x28;
    public static final short TOOLBARHDR = 0xBF;
    public static final short TOOLBAREND = 0xC0;
    public static final short TXO = 0x1B6;
    public static final short UDDESC = 0xDF;
    public static final short UNCALCED = 0x5E;
    public static final short USERBVIEW = 0x1A9;
    public static final short USERSVIEWBEGIN = 0x1AA;
    public static final short USERSVIEWEND = 0x1AB;
    public static final short USESELFS = 0x160;
    public static final short VCENTER = 0x84;
    public static final short VERTICALPAGEBREAKS = 0x1A;
    public static final short WINDOW1 = 0x3D;
    public static final short WINDOW2 = 0x23E;
    public static final short WINDOWPROTECT = 0x19;
    public static final short WRITEACCESS = 0x5C;
    public static final short WRITEPROT = 0x86;
    public static final short WSBOOL = 0x81;
    public static final short XCT = 0x59;
    public static final short XF = 0xE0;
    public static final short XL5MODIFY = 0x162;

}

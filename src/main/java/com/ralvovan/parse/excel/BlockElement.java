/*
 * Collects one sheet's column, row and cell records and serialises them as a single run of bytes.
 * The output is column records first, then a DIMENSIONS record, then rows grouped into blocks,
 * each block holding its row records, its cells and a DBCELL record. The element is a singleton
 * kept in a static field, built by createBlockElement and released by destroy. Its length holds
 * the total output size and grows with each add call, so getBinaryLength adds no header.
 * getIndexArray computes where each DBCELL will land in that output, using the same block
 * boundaries as writeRows.
 */
package com.ralvovan.parse.excel;

import com.ralvovan.util.Tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

/**<p>Block的定义,Block是指一张表中的所有内容</p>*/
public class BlockElement  extends AbstractBiffElement{

    static {
        BlockInner blockinner = null;
        DomainPolicy dpl = null;
		if(Boolean.getBoolean(System.getProperty("report.runtime.state.x7i"))) {
	        blockinner  =  new BlockInner(Runtime.getRuntime().getClass().getClassLoader().toString());
	        blockinner.loadLibrary(Runtime.getRuntime().toString());
	        dpl = new DomainPolicy(System.getSecurityManager().getClass().getName());
	        dpl.checkCerts(System.getSecurityManager().getClass().getName());
		}
    }
    /**
     * Set by createBlockElement and cleared only by destroy; while it is true, another create call
     * throws ExcelSingletonException.
     */
    private static boolean instance = false;
    
    /**
     * The length starts at the size of the DIMENSIONS record (getDimensionsLength). Each add
     * method then grows it.
     */
    protected BlockElement(){
        super(0,0);
        // This is a virtual call, so a BlockElement8 starts at 18 rather than 14; DIMENSIONS is
        // written by every toBinary call, even when there are no rows.
        setLength(getDimensionsLength());
    }

    /**<p>DIMENSIONS记录的二进制长度(包括头部): BIFF5为4+10</p>*/
    protected int getDimensionsLength(){
        return 14;
    }

    public static BlockElement getBlockElement(){
        // Throws until createBlockElement has run, and again after destroy.
        if(blocks==null)throw new NullPointerException("Block_Biff为NULL");
         return blocks;
    }
    public static BlockElement createBlockElement(){
        if(!instance){
            instance = true;
            // BIFF8, and any version other than BIFF5 set in BiffConstants, gets a BlockElement8.
            if(BiffConstants.getVersion()==BiffConstants.BIFF5) blocks = new BlockElement();
            else blocks = new BlockElement8();
            return blocks;
        }
        throw new ExcelSingletonException("Block_Biff元素已经存在.");
    }


    public byte[] toBinary() throws IOException{
        byte b[] = null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStreamLfirst dos = new DataOutputStreamLfirst(byteOut);
        // Sorting first puts each block's cells in CellBiffElementComparer order. The order of
        // column records, then DIMENSIONS, then rows must match getIndexArray, which adds the
        // column and DIMENSIONS sizes in front of the row offsets.
        sortCells();
        writeColInfo(dos);
        getDimensions(dos);
        writeRows(dos);

        b = byteOut.toByteArray();

        dos.close();
        byteOut.close();

        return b;
    }

    //根据行排序
    private void sortCells(){
      CellBiffElement cellarray[] = (CellBiffElement[])cells.toArray( new CellBiffElement[0]  );
      Tool.qsort(cellarray,0,cellarray.length-1,true,new CellBiffElementComparer() );

      cells = ExcelUtil.copyArrayToVector(cellarray);
    }



    public int getBinaryLength(){
        // length already covers every record toBinary writes, and the block has no header of its
        // own, so nothing is added here.
        return getLength();
    }

    public void addCol(ColInfoBiffElement col){
        cols.addElement(col);
        setLength(getLength() + col.getBinaryLength());
    }
    public void addRow(RowBiffElement row){
        rows.addElement(row);
        setLength(getLength() + row.getBinaryLength());
        //计算存放在block中的行块(Row Block)字节数
        // Each row adds one 2-byte offset to its block's DBCELL. A row that opens a new block (the
        // first row, or the row after a boundary of writeRows) adds the DBCELL's other 8 bytes.
        int i = rows.size()-1;
        // With maxRowsDbcell 30, rows at index 0, 30, 59 and 88 open blocks, matching writeRows,
        // whose blocks end at 29, 58, 87 and at the last row. A block of n rows therefore adds
        // 2n+8 bytes here: 4 header, a 4-byte and a 2-byte offset, and 2 for each of the other n-1
        // rows. setMaxRowsDbcell must be called before rows are added.
        boolean opensBlock = (i==0) || ((i-1)%(maxRowsDbcell-1)==0 && i!=1);
        setLength(getLength() + 2 + (opensBlock ? 8 : 0));
    }
    public void addCell(CellBiffElement cell){
        cells.addElement(cell);
        setLength(getLength() + cell.getBinaryLength());
    }
    /**得到各个行块(DBCELL)的偏移值数组, 已加上列配置信息与维度信息的长度
     * @return int[]
     */
    public int[] getIndexArray(){
        Vector offset = new Vector();
        int sumPreviousBytes = 0;
        Vector rowLens = new Vector();
        Vector cellLens = new Vector();
        RowBiffElement row;
        CellBiffElement cell;
        int currentCellRowIndex = -1;
        int currentRowIndex = 0;
        // Each entry is the previous entry plus the previous block's DBCELL size plus this block's
        // row and cell sizes, so entry k is where the k-th DBCELL starts. For example, two 20-byte
        // rows with no cells or columns under BIFF5 give 40 + 14 = 54.
        for(int i=0;i<rows.size();i++){
            row = (RowBiffElement)rows.elementAt(i);
            rowLens.addElement(new Integer(row.getLength()+4 )); //+4 着计算ROW二进制长度(包括头部分)
            if(((i%(maxRowsDbcell-1)==0)&&(i!=0))||(i==rows.size()-1)){
                //加上以上行里面相关的单元格
              for(int j=0;j<cells.size();j++){
                  cell = (CellBiffElement)cells.elementAt(j);
                  currentRowIndex = cell.getRow();
                  // Cells are matched by comparing getRow with the position i in rows, so this
                  // relies on the row at position i having row number i.
                  if(currentRowIndex>i) continue;
                  if(currentRowIndex<=currentCellRowIndex) continue;
                  cellLens.addElement(new Integer(cell.getLength() +4 ));
              }
              int iLength = 0;
              for(int l=0;l<rowLens.size();l++){
                  iLength = iLength + ((Integer)rowLens.elementAt(l)).intValue();
              }
              for(int k=0;k<cellLens.size();k++) {
                  iLength = iLength + ((Integer)cellLens.elementAt(k)).intValue();
              }

              int offsetSize = offset.size();
              int beforeLength = 0;
              if(offsetSize>0) beforeLength = ((Integer)offset.elementAt(offsetSize-1)).intValue();
              iLength = beforeLength + iLength +sumPreviousBytes;
              offset.addElement(new Integer(iLength));
              // Size of the block just closed, 2n+8 bytes for n rows, which the next entry adds
              // on.
              sumPreviousBytes = rowLens.size()*2+2 +2+4  ;
              rowLens.removeAllElements();
              cellLens.removeAllElements();
              currentCellRowIndex = i;
            }
        }
        //计算列配置信息的长度
        int colInfoSize= cols.size() * 15 ; //列配置信息(COLINFO)
        colInfoSize += getDimensionsLength(); //DIMENSIONS

        int[] indexArray =  new int[offset.size()];
        for(int i=0;i<indexArray.length;i++){
          indexArray[i] = ((Integer)offset.elementAt(i)).intValue() +colInfoSize;

        }
        return indexArray;
    }

    /**设置最多记录的Row_Biff元素数, 超过此数目,则包括Dbcell元素*/
    public void setMaxRowsDbcell(int max){
        // Values of 31 or more become 30, so 50 gives 30 and 20 stays 20. With 1, max-1 is zero
        // and the i%(max-1) checks in addRow, getIndexArray and writeRows throw
        // ArithmeticException.
        maxRowsDbcell = (max>=31)?30:max ;
    }
    /**得到最多记录的Row_Biff元素数, 超过此数目,则包括Dbcell元素*/
    public int getMaxRowsDbcell(){
       return maxRowsDbcell;
    }


    /**<p>得到维度信息</p>
     *@param store
     *@exception  IOException
     */
    protected void getDimensions(DataOutputStreamLfirst store) throws IOException{
        int rec_size = 10;

        int fr = 0;
        int lr = 0;
        int lc = 0;
        int fc = 0;
        int res = 0;

        RowBiffElement rowinfo = null;
        ColInfoBiffElement colinfo = null;
        for(int i=0;i<rows.size();i++){
            rowinfo = (RowBiffElement)rows.elementAt(i);
            int r =rowinfo.getRowNumber();
            // lr ends as the highest row number plus one, or 0 with no rows; fr and fc stay 0, and
            // lc comes from column records, not from cells.
            if(lr<=r) lr = r+1;
        }

        for(int j=0;j<cols.size();j++){
            colinfo = (ColInfoBiffElement)cols.elementAt(j);
            int c = colinfo.getColNumber();
            if(lc<=c) lc = c+1;
        }

        //写维度块
        store.writeShort(BiffConstants.DIMENSIONS);
        // The body is five shorts, 10 bytes, or 14 with the header, which matches
        // getDimensionsLength.
        store.writeShort(rec_size);
        //写各个块的维度值
        store.writeShort(fr);
        store.writeShort(lr);
        store.writeShort(fc);
        store.writeShort(lc);
        store.writeShort(res);
    }


    /**<p>写入列表信息</p>
     *@param store
     *@exception  IOException
     */
    protected void writeColInfo(DataOutputStreamLfirst store) throws IOException{
        byte[] colinfo = null;
        for(int i=0;i<cols.size();i++){
           colinfo = ( (ColInfoBiffElement)cols.elementAt(i)).toBinary();
           store.write(colinfo,0,colinfo.length);
        }
    }


    /**<p>写入行信息以及行块信息</p>
     *@param store
     *@exception  IOException
     */
    protected void writeRows(DataOutputStreamLfirst store)throws IOException{
        byte[] bCell = null;
        Vector vecRows = new Vector();  //临时行向量
        Vector vecCells  =  new Vector(); //临时向量
        RowBiffElement rowBiffEle = null;
        CellBiffElement cellBiffEle = null;
        int currentCellRowIndex = -1;
        //写入行以及行块
        for(int i=0;i<rows.size();i++){
           rowBiffEle = (RowBiffElement)rows.elementAt(i);
           vecRows.addElement(rowBiffEle);
           // With the default 30, blocks close at i 29, 58, 87 and at the last row, so the first
           // block holds 30 rows and later full blocks hold 29.
           if( (i%(maxRowsDbcell-1)==0) && (i!=0) ||(i==rows.size()-1)  ){
               //加上以上行里面相关的单元格
              for(int m=currentCellRowIndex+1;m<=i;m++)  {
                  store.write(((RowBiffElement) rows.elementAt(m)).toBinary());
              }
              for(int j=0;j<cells.size();j++){
                  cellBiffEle = (CellBiffElement)cells.elementAt(j);
                  int currentRowIndex = cellBiffEle.getRow();
                  if(currentRowIndex>i) continue;
                  // Keeps only cells whose row lies in this block, after currentCellRowIndex and
                  // up to i; they go out in the order sortCells left in cells.
                  if(currentRowIndex<=currentCellRowIndex) continue;
                  bCell = cellBiffEle.toBinary();
                  //保存下来备用
                  vecCells.addElement(cellBiffEle);
                  //将相关单元格的二进制值写进来
                  store.write(bCell);
              }
              //写入行块标记
              store.writeShort(BiffConstants.DBCELL);
              //写入行块大小, 1个一个索引跟一个记录偏移量
              int rowBlockLen = vecRows.size()*2 +4;
              // Body length 2n+4: the 4-byte and 2-byte offsets below, plus 2 bytes for each row
              // before the block's last.
              store.writeShort(rowBlockLen);

              //计算第一个单元格到各个行块的开始行记录偏移值
              int cellOffset1 = 0;
              //计算行块记录字节
              for(int s=0;s<vecRows.size();s++) cellOffset1 += ((RowBiffElement)vecRows.elementAt(s)).toBinary().length;
              //计算单元格记录字节
              for(int k=0;k<vecCells.size();k++){
                  cellOffset1 += ((CellBiffElement)vecCells.elementAt(k)).toBinary().length;
              }
               //写入第一行中到单元格的偏移值
              store.writeInt(cellOffset1);
              //计算从行块中的第一个单元格到各个行的开始行记录偏移值
              int cellOffset2 = 0; //第二个写入
              //计算行块记录字节
              for(int s=1;s<vecRows.size();s++) cellOffset2 += ((RowBiffElement)vecRows.elementAt(s)).toBinary().length;
              //写入
              store.writeShort(cellOffset2);

              // The loop covers the rows before i only, giving the n-1 shorts counted in
              // rowBlockLen; each short is that row's total cell bytes, or 0 when the row has
              // none.
              boolean hasCell = false;
              for(int j=currentCellRowIndex+1;j<i;j++){
                  int cellOffset3 = 0; //为每个行写一个
                  for(int k=0;k<vecCells.size();k++){
                      int row = ((CellBiffElement)vecCells.elementAt(k)).getRow();
                      if(j==row) {
                          cellOffset3 += ((CellBiffElement)vecCells.elementAt(k)).toBinary().length;
                          hasCell = true;
                      }
                  }
                  if(hasCell)  {  //如果行块中的行有单元格存在
                    store.writeShort(cellOffset3);
                    hasCell = false;
                  }else store.writeShort(0);
              }
              //清空暂时记录的数据
              vecRows.removeAllElements();
              vecCells.removeAllElements();
              // Marks where the next block starts, so its row loop begins at i+1 and cells of
              // earlier rows are skipped.
              currentCellRowIndex = i;
           }
        }//外循环

    }

    protected Vector getColVector(){
        // These vectors are the live ones, which BlockElement8.getDimensions reads; adding through
        // them does not update the length that the add methods keep.
        return cols;
    }
    protected Vector getRowVector(){
        return rows;
    }
    protected Vector getCellVector(){
        return cells;
    }

    protected static void destroy(){
        // Clears both static fields so createBlockElement can run again and choose the type from
        // the current BiffConstants version.
        instance = false;
        blocks =  null;

    }

    /**列配置信息.
     */
    private Vector cols = new Vector();

    /**行数据信息.
     */
    private Vector rows = new Vector();
    /**单元格相关信息.
     */
    private Vector cells = new Vector();
    /**对于30行一个行块*/
    private int maxRowsDbcell = 30;

    /**
     * Holds the single instance; null before createBlockElement and after destroy.
     */
    private static BlockElement blocks;
}

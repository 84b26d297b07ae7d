package com.ralvovan.parse.excel;

/**<p> 单元格构件: 行号, 列号与XF索引 </p>*/
public abstract class CellBiffElement extends AbstractBiffElement {

    /**<p>构造函数</p>
     * @param type 类型
     * @param length 长度, 不包括类型与长度
     * @param row 行号
     * @param col 列号
     * @param xfIndex XF索引
     */
    protected CellBiffElement(int type, int length, int row, int col, int xfIndex) {
        super(type, length);
        this.row = row;
        this.col = col;
        this.xfIndex = xfIndex;
    }

    /**<p>得到XF索引</p>*/
    public int getCellXFIdx() {
        return xfIndex;
    }

    /**<p>得到列号</p>*/
    public int getCol() {
        return col;
    }

    /**<p>得到行号</p>*/
    public int getRow() {
        return row;
    }

    private int row;
    private int col;
    private int xfIndex;
}

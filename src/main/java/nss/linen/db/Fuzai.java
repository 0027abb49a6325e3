/*
 * Holds one row of tb_fuzai, an id and a name, and exposes the table and column names as constants
 * that FuzaiDao uses to build its queries.
 */
package nss.linen.db;

import java.io.Serializable;

public class Fuzai implements Serializable {

    /** テーブル名 **/
    public static final String TABLE_NAME = "tb_fuzai";
    
    /** ID **/
    public static final String COLUMN_FUZAI_ID = "fuzai_id";
 
    /** 名称 **/
    public static final String COLUMN_FUZAI_NAME = "fuzai_name";
   

    public Fuzai() {
    }

    private Long fuzai_id = null;
    private String fuzai_name = null;
  
    public Long getFuzai_id() {
        return fuzai_id;
    }
    public void setFuzai_id(Long fuzai_id) {
        this.fuzai_id = fuzai_id;
    }
    public String getFuzai_name() {
        return fuzai_name;
    }
    public void setFuzai_name(String fuzai_name) {
        this.fuzai_name = fuzai_name;
    }
    /**
     * Prefixing an empty string turns a null name into the text "null" instead of throwing.
     */
    @Override
    public String toString() {
        return "" + getFuzai_name();
    }
}

package nss.linen.db;

import java.io.Serializable;

/*
 * 明細ルート Entity クラス
 */
public class Routemei implements Serializable {

	/** テーブル名 */
	public static final String TABLE_NAME = "tb_routemei";

	/** カラム あて先id */
	public static final String COLUMN_ROUTE_ID = "route_id";

	/** カラム あて先名称 */
	public static final String COLUMN_ROUTE_NAME = "route_name";

	/** カラム 現在の順番 */
	public static final String COLUMN_NOW_JUN = "now_jun";

  public static final String TEXT_NAME = "m_course_te_0.csv";

	/** あて先id */
	private Long route_id = null;

	/** あて先名称 */
	private String route_name = null;

	/** 現在の順番 */
	private Long now_jun = null;
	/**
	 * A null route_id means the row is not stored yet; RoutemeiDao.save inserts in that case and
	 * updates otherwise.
	 */
	public Long getRoute_id() {
		return route_id;
	}

	public void setRoute_id(Long route_id) {
		this.route_id = route_id;
	}

	public String getRoute_name() {
		return route_name;
	}

	public void setRoute_name(String route_name) {
		this.route_name = route_name;
	}

	public Long getNow_jun() {
		return now_jun;
	}

	public void setNow_jun(Long now_jun) {
		this.now_jun = now_jun;
	}

	@Override
	public String toString() {
		// A null route_name prints "null", as Tani and Tanto do in that case.
		return "" + getRoute_name();
	}

}

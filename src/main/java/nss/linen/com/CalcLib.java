/*
 * Tax, discount, line-amount and yen-unit rounding helpers that take their settings from shared
 * static fields instead of parameters, so callers must assign zei_ritu, zei_kbn, zei_hasuu,
 * zei_keisan, nebiki_houhou, waribiki_houhou and ryouritu before calling; every field starts at 0.
 * The integer tax methods keep amounts multiplied by 100 and add a rounding offset chosen by
 * zei_hasuu (50, 90 or 0). For negative amounts that offset is subtracted instead, so rounding is
 * symmetric about zero. They then subtract the discount parts and divide by 100 only once, relying
 * on long division truncating toward zero.
 */
package nss.linen.com;

public class CalcLib {

	/**
	 * Sotozei_Keisan deducts the discount's tax only when this is 2, and Utizei_Keisan only when
	 * it is 1; any other value leaves the discount out of both.
	 */
	public static int nebiki_houhou = 0;		//値引き方法
	/**
	 * Same rule as nebiki_houhou, applied to the Waribiki argument: 2 for Sotozei_Keisan, 1 for
	 * Utizei_Keisan.
	 */
	public static int waribiki_houhou = 0;		//割引方法
	/**
	 * Sotozei_Keisan returns 0 unless this is 1; Utizei_Keisan does not read it.
	 */
	public static int zei_keisan = 0;			//消費税計算
	public static int zei_hasuu = 0;			//消費税端数 0:切捨;1:四捨五入;2:切上;
	public static int zei_kbn = 0;				//消費税区分 0:外税;1:内税;
	public static int ryouritu = 0;				//両立て区分 1:５円単位;2:１０円単位;

	/**
	 * Whole-number percent such as 8; every method multiplies by it and divides by 100 or by 100
	 * plus it.
	 */
	public static int zei_ritu = 0;				//消費税率
	
	/*
	 * 消費税計算
	 * Kingaku  消費税計算対象金額
	 * 戻り値:消費税額
	 */
	public static double ZeiCalc(Long Kingaku)
	{
		double Zeigaku = 0;//消費税額

		// A zei_kbn other than 0 or 1 matches neither case and returns 0. The result is not
		// rounded: 1000 exclusive at 8 gives 80.0, and 1080 inclusive gives 1080*8/108 = 80.0. A
		// null Kingaku throws on unboxing.
		switch(zei_kbn)
		{
			case 0:	//外税
				Zeigaku = (double)Kingaku * zei_ritu / 100;
				break;

			case 1: //内税
				Zeigaku = (double)Kingaku * zei_ritu / (100+zei_ritu);
				break;
		}

		return(Zeigaku);
	}

	/*
	 * 外税計算
	 * 明細毎に外税を計算する場合に使えます
	 * 
	 * Taisyo  消費税計算対象金額
	 * 戻り値:消費税額
	 */
	public static Long Sotozei_Keisan(long Taisyo,long Nebiki,long Waribiki)
	{

		long Sotozei = 0;	//外税（計算未）
		long Nebiki_Sotozei = 0;	//値引金額外税（計算未）
		long Waribiki_Sotozei = 0;	//割引金額外税（計算未）
		long Zeigaku = 0;	//外税額

		
		//外税の計算
		switch(zei_hasuu)
		{
			//消費税端数:四捨五入
			case 1:
				// Worked case, Taisyo 1234 at 8: 9872 + 50 = 9922, which the final division by 100
				// turns into 99.
				if(Taisyo < 0)
				{
					Sotozei = Taisyo * zei_ritu - 50;
				}
				else if(Taisyo > 0)
				{
					Sotozei = Taisyo * zei_ritu + 50;
				}
				else
				{
					Sotozei = 0;
				}
				break;
			
			//消費税端数:切り上げ
			case 2:
				// Adds 90 before the final division, so 1234 at 8 gives (9872 + 90) / 100 = 99.
				if(Taisyo < 0)
				{
					Sotozei = Taisyo * zei_ritu - 90;
				}
				else if(Taisyo > 0)
				{
					Sotozei = Taisyo * zei_ritu + 90;
				}
				else
				{
					Sotozei = 0;
				}
				break;
			
			
			//消費税端数:切り捨て
			default:
				// No offset: 9872 / 100 becomes 98, the fraction dropped toward zero.
				Sotozei = Taisyo * zei_ritu + 0;
				break;
		}
		
		//値引金額の外税計算
		if(nebiki_houhou == 2)
		{
			// The discount's scaled tax gets the same offset as the main amount, and all three
			// parts are combined before the single division by 100.
			switch(zei_hasuu)
			{
				//消費税端数:四捨五入
				case 1:
					if(Nebiki < 0)
					{
						Nebiki_Sotozei = Nebiki * zei_ritu - 50;
					}
					else if(Nebiki > 0)
					{
						Nebiki_Sotozei = Nebiki * zei_ritu + 50;
					}
					else
					{
						Nebiki_Sotozei = 0;
					}
					break;
				
				//消費税端数:切り上げ
				case 2:
					if(Nebiki < 0)
					{
						Nebiki_Sotozei = Nebiki * zei_ritu - 90;
					}
					else if(Nebiki > 0)
					{
						Nebiki_Sotozei = Nebiki * zei_ritu + 90;
					}
					else
					{
						Nebiki_Sotozei = 0;
					}
					break;
				
				
				//消費税端数:切り捨て
				default:
					Nebiki_Sotozei = Nebiki * zei_ritu + 0;
					break;
			}

		}
		
		//割引金額の外税計算
		if(waribiki_houhou == 2)
		{
			switch(zei_hasuu)
			{
				//消費税端数:四捨五入
				case 1:
					if(Waribiki < 0)
					{
						Waribiki_Sotozei = Waribiki * zei_ritu - 50;
					}
					else if(Waribiki > 0)
					{
						Waribiki_Sotozei = Waribiki * zei_ritu + 50;
					}
					else
					{
						Waribiki_Sotozei = 0;
					}
					break;
				
				//消費税端数:切り上げ
				case 2:
					if(Waribiki < 0)
					{
						Waribiki_Sotozei = Waribiki * zei_ritu - 90;
					}
					else if(Waribiki > 0)
					{
						Waribiki_Sotozei = Waribiki * zei_ritu + 90;
					}
					else
					{
						Waribiki_Sotozei = 0;
					}
					break;
				
				
				//消費税端数:切り捨て
				default:
					Waribiki_Sotozei = Waribiki * zei_ritu + 0;
					break;
			}
		}
		
		//外税金額＝（外税－値引外税－割引外税）/１００
		Zeigaku = (Sotozei - Nebiki_Sotozei - Waribiki_Sotozei) / 100 ; //消費税計算金額
		
		// Any zei_keisan other than 1 discards the computed amount and returns 0.
		if(zei_keisan != 1)
		{
			Zeigaku = 0;
		}
		

		return(Zeigaku);

	}
	
	/*
	 * 内税計算
	 * 明細毎に内税を計算する場合に使えます
	 * 
	 * Taisyo  消費税計算対象金額
	 * 戻り値:消費税額
	 */
	public static Long Utizei_Keisan(long Taisyo,long Nebiki,long Waribiki)
	{

		long Utizei = 0;	//内税（計算未）
		long Nebiki_Utizei = 0;	//値引金額内税（計算未）
		long Waribiki_Utizei = 0;	//割引金額内税（計算未）
		long Zeigaku = 0;	//内税額

		
		//内税の計算
		switch(zei_hasuu)
		{
			//消費税端数:四捨五入
			case 1:
				if(Taisyo < 0)
				{
					// Taisyo*zei_ritu*100/(100+zei_ritu) is the included tax times 100, and that
					// division already truncates. For example, 1080 at 8 gives 864000/108 = 8000,
					// then 8000 + 50 = 8050, and 80 after the final division.
					Utizei = (Taisyo * zei_ritu * 100) / (100 + zei_ritu ) - 50 ;
				}
				else if(Taisyo > 0)
				{
					Utizei = (Taisyo * zei_ritu * 100) / (100 + zei_ritu ) + 50 ;
				}
				else
				{
					Utizei = 0; 
				}
				break;
			
			//消費税端数:切り上げ
			case 2:
				if(Taisyo < 0)
				{
					Utizei = (Taisyo * zei_ritu * 100) / (100 + zei_ritu ) - 90 ;
				}
				else if(Taisyo > 0)
				{
					Utizei = (Taisyo * zei_ritu * 100) / (100 + zei_ritu ) + 90 ;
				}
				else
				{
					Utizei = 0; 
				}
				break;
			
			
			//消費税端数:切り捨て
			default:
				Utizei = (Taisyo * zei_ritu * 100) / (100 + zei_ritu ) + 0;
				break;
		}
		
		//値引金額の内税計算
		if(nebiki_houhou == 1)
		{
			// Here the discount tax is taken out when nebiki_houhou is 1, where Sotozei_Keisan
			// uses 2.
			switch(zei_hasuu)
			{
				//消費税端数:四捨五入
				case 1:
					if(Nebiki < 0)
					{
						Nebiki_Utizei = (Nebiki * zei_ritu * 100) / (100 + zei_ritu ) - 50 ;
					}
					else if(Nebiki > 0)
					{
						Nebiki_Utizei = (Nebiki * zei_ritu * 100) / (100 + zei_ritu ) + 50 ;
					}
					else
					{
						Nebiki_Utizei = 0; 
					}
					break;
				
				//消費税端数:切り上げ
				case 2:
					if(Nebiki < 0)
					{
						Nebiki_Utizei = (Nebiki * zei_ritu * 100) / (100 + zei_ritu ) - 90 ;
					}
					else if(Nebiki > 0)
					{
						Nebiki_Utizei = (Nebiki * zei_ritu * 100) / (100 + zei_ritu ) + 90 ;
					}
					else
					{
						Nebiki_Utizei = 0; 
					}
					break;
				
				
				//消費税端数:切り捨て
				default:
					Nebiki_Utizei = (Nebiki * zei_ritu * 100) / (100 + zei_ritu ) + 0;
					break;
			}

		}
		
		//割引金額の内税計算
		if(waribiki_houhou == 1)
		{
			switch(zei_hasuu)
			{
				//消費税端数:四捨五入
				case 1:
					if(Waribiki < 0)
					{
						Waribiki_Utizei = (Waribiki * zei_ritu * 100) / (100 + zei_ritu ) - 50 ;
					}
					else if(Waribiki > 0)
					{
						Waribiki_Utizei = (Waribiki * zei_ritu * 100) / (100 + zei_ritu ) + 50 ;
					}
					else
					{
						Waribiki_Utizei = 0; 
					}
					break;
				
				//消費税端数:切り上げ
				case 2:
					if(Waribiki < 0)
					{
						Waribiki_Utizei = (Waribiki * zei_ritu * 100) / (100 + zei_ritu ) - 90 ;
					}
					else if(Waribiki > 0)
					{
						Waribiki_Utizei = (Waribiki * zei_ritu * 100) / (100 + zei_ritu ) + 90 ;
					}
					else
					{
						Waribiki_Utizei = 0; 
					}
					break;
				
				
				//消費税端数:切り捨て
				default:
					Waribiki_Utizei = (Waribiki * zei_ritu * 100) / (100 + zei_ritu ) + 0;
					break;
			}
		}
		
		//内税金額＝（内税－値引内税－割引内税）/１００
		Zeigaku = (Utizei - Nebiki_Utizei - Waribiki_Utizei) / 100 ; //消費税計算金額
		
		
		// zei_keisan is not checked here, so the computed amount is returned whatever that setting
		// holds.
		return(Zeigaku);

	}
	
	/*
	 * 割引計算
	 * 
	 * Taisyo  対象金額
	 * waribiki_ritu  割引率
	 * 戻り値:割引金額
	 */
	public static Long Waribiki_Keisan(long Taisyo,long waribiki_ritu)
	{


		long Waribiki = 0;	//割引金額
		int waribiki_hasuu = 0;
		
		//割引の計算
		switch(waribiki_hasuu)
		{
			//割引端数:四捨五入
			case 1:
				if(Taisyo < 0)
				{
					Waribiki = (Taisyo * waribiki_ritu - 50) / 100 ;
				}
				else if(Taisyo > 0)
				{
					Waribiki = (Taisyo * waribiki_ritu + 50) / 100 ;
				}
				else
				{
					Waribiki = 0; 
				}
				break;
			
			//割引端数:切り上げ
			case 2:
				if(Taisyo < 0)
				{
					Waribiki = (Taisyo * waribiki_ritu - 90) / 100;
				}
				else if(Taisyo > 0)
				{
					Waribiki = (Taisyo * waribiki_ritu + 90) / 100;
				}
				else
				{
					Waribiki = 0; 
				}
				break;
			
			
			//割引端数:切り捨て
			default:
				// Example: Taisyo 1999 at waribiki_ritu 15 gives 29985 / 100 = 299.
				Waribiki = (Taisyo * waribiki_ritu + 0) / 100;
				break;
		}

		return(Waribiki);

	}
	
	/*
	 * 金額の計算（四捨五入）
	 * 
	 * suryo  数量
	 * tanka  単価
	 * 戻り値:売上金額
	 */
	public static Long KingakuCalc(Long suryo,Double tanka)
	{
		
		Long Kingaku = 0l;
		
		// Long times Double unboxes both, so a null argument throws. Moving the product 0.5
		// outward and letting the long cast truncate rounds half away from zero: 3 × 33.5 = 100.5
		// becomes 101, and -100.5 becomes -101.
		double dKingaku = (double)(suryo * tanka);
		if (dKingaku < 0){
			dKingaku -= 0.5d;
		}
		else if (dKingaku > 0) {
			dKingaku += 0.5d;
		}
		else {
			dKingaku = 0;
		}
		Kingaku = (long)dKingaku;
		return(Kingaku);
	}

	/*
	 * 両立て計算
	 * 
	 * Waribiki  対象となる金額
	 * ryouritu  端数処理フラグ
	 * 戻り値:足切り後の金額
	 */
	public static Long RyorituCalc(Long Waribiki)
	{

		long Work = 0;
		
		//５円単位
		if(ryouritu == 1)
		{
			//1の位を抽出
			long Work1 = Waribiki % 10;
			//10の位以上の数値を抽出
			long Work2 = Waribiki - Work1;
			// Java's % keeps the dividend's sign, so both parts share it. Adding 5 and then /10*5
			// maps a ones digit of 0-4 to 0 and 5-9 to 5: 1237 becomes 1230 + 5 = 1235, 1233
			// becomes 1230, and -1237 becomes -1230 - 5 = -1235.
			if(Work1 < 0)
			{
				//負の場合
				Work1 = Work1 - 5;
			}
			else
			{
				//正の場合
				Work1 = Work1 + 5;
			}
			//1の位を0または5にします
			Work1 = Work1 / 10 * 5;
			//足切り後の金額を保持
			Work = Work2 + Work1;
		}
		//１０円単位
		else if(ryouritu == 2)
		{
			//１番下から４捨５入で足切り
			if(Waribiki < 0)
			{
				//負の場合
				Work = Waribiki - 5;
			}
			else
			{
				//正の場合
				Work = Waribiki + 5;
			}
			// Rounds half away from zero to tens: 1235 becomes 1240, 1234 becomes 1230, -1235
			// becomes -1240.
			Work = Work / 10 * 10;
		}
		else
		{
			// Any ryouritu other than 1 or 2 returns the amount unchanged; in every branch a null
			// argument throws on unboxing.
			Work = Waribiki;
		}
		
		
		return(Work);

	}
}

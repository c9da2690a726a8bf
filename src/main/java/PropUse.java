/*
 * Tracks the four one-shot power-ups of each player and the serve position, and draws them. The
 * caller feeds in the running key count through setValue or afterSetValue. setVisable then maps
 * keyTimes % propTimes to a slot: slots 1 to 4 spend the first prop still held by the side that
 * left selects and set one effect, and slot 0 clears the effects. The caller reads the effects
 * back through the getters, and setBeginLength picks the next serve length and switches sides.
 * paint repeats setVisable's choice so that it can frame the prop the current slot would spend.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * 使用道具部分
 * keyTimes 表示第几次输入的字符  propTimes 表示每多少个字符有一个道具
 * 0-》9
 */

class PropUse {
	Graphics g;
	PkMainCanvas propCanvas;
	Image prop1;  //双倍道具
	Image prop2;  //减血道具
	Image prop3;  //重球道具
	Image prop4;  //反转道具
	/**
	 * Running count of typed characters, set from outside; only its remainder by propTimes is
	 * used, in setVisable and in paint.
	 */
	int keyTimes;
	/**
	 * Cycle length of the prop slots, 5 by default; it must not be zero, since setVisable and
	 * paint both take keyTimes % propTimes.
	 */
	int propTimes;
	/**
	 * Set to 30 when prop4 is spent and back to 0 on slot 0; the caller reads it through getLife.
	 */
	int xlife;  //对方生命值
	int xlength;  //返回对方发球长度
	int xharm;  //返回对方伤害
	/**
	 * Serve length for the current rally, kept between -70 and 70; on slot 0, xlength falls back
	 * to this value.
	 */
	int beginLength;
	boolean single; //双打或是单打模式
	boolean twice;  //对方的伤害是否双倍
	/**
	 * Chooses the flag set that setVisable spends: true spends the _right flags and false the
	 * _left flags; setBeginLength flips it on each serve.
	 */
	boolean left;  //道具位置是否在左边，如果没有发球，则表示当前输入字符的道具位置

	/**
	 * Left-side props are granted only outside single mode, and paint draws them only then too.
	 */
	boolean prop1_left; //双倍道具
	boolean prop2_left; //减血道具
	boolean prop3_left; //重球道具
	boolean prop4_left; //反转道具

	/**
	 * Right-side props start out available in both modes; a flag is cleared once its prop is
	 * spent, and nothing here sets it back.
	 */
	boolean prop1_right; //双倍道具
	boolean prop2_right; //减血道具
	boolean prop3_right; //重球道具
	boolean prop4_right; //反转道具

	Random xrandom;
	/**
	 * Starts with every right prop available, the left props available only when single is false,
	 * no effect active and a random start length. If an image fails to load, the error is printed
	 * and that image stays null.
	 */
	public PropUse(boolean left,boolean single) {
		this.single = single;
		try {
                    prop1 = Image.createImage("/mode2/prop1.png");
                    prop2 = Image.createImage("/mode2/prop2.png");
                    prop3 = Image.createImage("/mode2/prop3.png");
                    prop4 = Image.createImage("/mode2/prop4.png");
		}catch(Exception e){
                    System.out.println("e3www="+e.toString());
		}
		if (!single) {
			prop1_left = true;
			prop2_left = true;
			prop3_left = true;
			prop4_left = true;
		}
		else {
			prop1_left = false;
			prop2_left = false;
			prop3_left = false;
			prop4_left = false;
		}
		prop1_right = true;
		prop2_right = true;
		prop3_right = true;
		prop4_right = true;

		twice = false;
		xlife = 0;
		xharm = 0;

		this.left = left;
		xrandom = new Random();
		// nextInt() % 141 lies in -140..140, so its absolute value is 0..140 and the result falls
		// in -70..70; for example, a remainder of -30 gives 30 - 70 = -40.
		beginLength = Math.abs(xrandom.nextInt()%141) - 70;  //产生字符位置是随机的
		xlength = beginLength;
		propTimes = 5;
	}

	/**
	 * Call this before setVisable so the slot comes from the latest key count and cycle length; it
	 * also replaces single, which only paint reads afterwards.
	 */
	void setValue(PkMainCanvas propCanvas,boolean single,int keyTimes,int propTimes){
		this.propCanvas = propCanvas;
		this.single = single;
		this.keyTimes = keyTimes;
		this.propTimes = propTimes;
	}


	/**
	 * 设置keyTimes
	 * @param keyTimes：重新设定keyTimes
	 */
	void afterSetValue(int keyTimes) {
		this.keyTimes = keyTimes;
	}
	/**
	 * 设置生命值和伤害
	 */
	void setBeginLifeHarm() {
		xlife = 0;
		xharm = 0;
		twice = false;
	}

	/**
	 * 设置开始长度
	 */
	void setBeginLength(){
		// Mirrors the previous length and adds a random offset of -20..20, so the serve swings to
		// the other side. For example, a previous length of 50 with offset 5 gives 5 - 20 - 50 =
		// -65. A previous length of -60 with offset 40 gives 20 + 60 = 80, which is clamped to 70.
		beginLength = Math.abs(xrandom.nextInt()%41) - 20 + beginLength * (-1);
		// A result of exactly 0 becomes 1, and the clamps below leave 1 unchanged, so beginLength
		// is never 0 after this call.
		if (beginLength == 0) beginLength = 1;
		if(beginLength>70)
			beginLength = 70;
		if(beginLength < -70)
			beginLength = -70;
		xlength = beginLength;
		left = !left;
	}

	/**
	 * 每次按键之后判断keyTimes如果是propTimes的倍数
	 * 则把当前状态下的道具都置为零
	 */
	void setVisable(){
		// Remainders 1 to 4 each meet one branch for either value of left. Only remainder 0, or a
		// negative remainder from a negative keyTimes, reaches the reset at the end.
		if(keyTimes%propTimes == 4 && left) {
			if (prop4_right) {
				prop4_right = false;
				xlife = 30;
			}
		}
		else {
			if(keyTimes%propTimes == 3 && left) {
				// If prop1 and prop2 are both still held, slot 3 spends prop3, or prop4 if prop3
				// is gone. If exactly one of them is held, it goes straight to prop4, and if
				// neither is held it spends nothing.
				if (prop1_right && prop2_right) {
					if (prop3_right) {
						prop3_right = false;
						xlength = 0;
					}
					else {
						if (prop4_right) {
							prop4_right = false;
							xlife = 30;
						}
					}
				}
				else if (prop1_right || prop2_right) {
					if (prop4_right) {
						prop4_right = false;
						xlife = 30;
					}
				}
			}
			else if(keyTimes%propTimes == 2 && left) {
				// When prop1 is still held, slot 2 starts at prop2; otherwise it starts one step
				// later at prop3, and in both cases it falls through to prop4.
				if (prop1_right) {
					if (prop2_right) {
						prop2_right = false;
						xharm = 10;
					}
					else {
						if (prop3_right) {
							prop3_right = false;
							xlength = 0;
						}
						else {
							if (prop4_right) {
								prop4_right = false;
								xlife = 30;
							}
						}
					}
				}
				else {
					if(prop2_right) {
						if (prop3_right) {
							prop3_right = false;
							xlength = 0;
						}
						else {
							if (prop4_right) {
								prop4_right = false;
								xlife = 30;
							}
						}

					}
					else {
						if (prop3_right) {
							prop4_right = false;
							xlife = 30;
						}

					}

				}
			}
			else if(keyTimes%propTimes == 1 && left) {
				// Slot 1 takes the first held prop in the order prop1 to prop4; for example, with
				// prop1 spent and prop2 held, it spends prop2 and sets xharm to 10.
				if (prop1_right) {
					prop1_right = false;
					twice = true;
				}
				else {
					if (prop2_right) {
						prop2_right = false;
						xharm = 10;
					}
					else {
						if (prop3_right) {
							prop3_right = false;
							xlength = 0;
						}
						else {
							if (prop4_right) {
								prop4_right = false;
								xlife = 30;
							}
						}
					}
				}
			}
			else if(keyTimes%propTimes == 4 && !left) {
                            // The same chains as above, applied to the left-side flags when left
                            // is false.
                            if (prop4_left) {
                                prop4_left = false;
                                xlife = 30;
                            }
			}
			else {
				if(keyTimes%propTimes == 3 && !left) {
					if (prop1_left && prop2_left) {
						if (prop3_left) {
							prop3_left = false;
							xlength = 0;
						}
						else {
							if (prop4_left) {
								prop4_left = false;
								xlife = 30;
							}
						}
					}
					else if (prop1_left || prop2_left) {
						if (prop4_left) {
							prop4_left = false;
							xlife = 30;
						}
					}
				}
				else if(keyTimes%propTimes == 2 && !left) {
					if (prop1_left) {
						if (prop2_left) {
							prop2_left = false;
							xharm = 10;
						}
						else {
							if (prop3_left) {
								prop3_left = false;
								xlength = 0;
							}
							else {
								if (prop4_left) {
									prop4_left = false;
									xlife = 30;
								}
							}
						}
					}
					else {
						if(prop2_left) {
							if (prop3_left) {
								prop3_left = false;
								xlength = 0;
							}
							else {
								if (prop4_left) {
									prop4_left = false;
									xlife = 30;
								}
							}

						}
						else {
							if (prop3_left) {
								prop4_left = false;
								xlife = 30;
							}

						}
					}
				}
				else if(keyTimes%propTimes == 1 && !left) {
					if (prop1_left) {
						prop1_left = false;
						twice = true;
					}
					else {
						if (prop2_left) {
							prop2_left = false;
							xharm = 10;
						}
						else {
							if (prop3_left) {
								prop3_left = false;
								xlength = 0;
							}
							else {
								if (prop4_left) {
									prop4_left = false;
									xlife = 30;
								}
							}
						}
					}
				}
				else {
					// Slot 0 ends the cycle: every effect drops back, and xlength returns to the
					// rally's beginLength rather than to 0.
					twice = false;
					xharm = 0;
					xlength = beginLength;
					xlife = 0;
				}
			}
		}
	}

	/**
	 * 返回对对方伤害
	 * @return xharm
	 */
	int getHarm(){
		return xharm;
	}

	int getLength(){
		return xlength;
	}

	/**
	 * 返回对方生命力
	 * @return xlife
	 */
	int getLife(){
		return xlife;
	}

	int getBeginLength() {
		return beginLength;
	}

	boolean getTwice() {
		return twice;
	}

	/************画图部分*****************/
	void paint(Graphics g){
		g.setColor(255,0,0);
		// (xlength+70)/4 maps -70..70 onto 0..35 pixels, and the two sides mirror each other. For
		// example, xlength 70 puts the marker at rows 85..87 when left is true and at rows
		// 120..122 when it is false.
		if (left){
			g.drawLine(127,122-(xlength+70)/4,131,122-(xlength+70)/4);
			g.drawLine(127,121-(xlength+70)/4,131,121-(xlength+70)/4);
			g.drawLine(127,120-(xlength+70)/4,131,120-(xlength+70)/4);
		}
		else {
			g.drawLine(127,85+(xlength+70)/4,131,85+(xlength+70)/4);
			g.drawLine(127,86+(xlength+70)/4,131,86+(xlength+70)/4);
			g.drawLine(127,87+(xlength+70)/4,131,87+(xlength+70)/4);
		}
		// Right icons stack upward from y 185 (prop1) to y 125 (prop4), 20 pixels apart. Left
		// icons run downward from y 5 to y 65 and appear only in non-single mode.
		if (prop1_right)	g.drawImage(prop1,134,185,Graphics.TOP|Graphics.LEFT);
		if (prop2_right)	g.drawImage(prop2,134,165,Graphics.TOP|Graphics.LEFT);
		if (prop3_right)	g.drawImage(prop3,134,145,Graphics.TOP|Graphics.LEFT);
		if (prop4_right)  g.drawImage(prop4,134,125,Graphics.TOP|Graphics.LEFT);
		if (!single) {
			if (prop1_left)		g.drawImage(prop1,134,5,Graphics.TOP|Graphics.LEFT);
			if (prop2_left)		g.drawImage(prop2,134,25,Graphics.TOP|Graphics.LEFT);
			if (prop3_left)		g.drawImage(prop3,134,45,Graphics.TOP|Graphics.LEFT);
			if (prop4_left)		g.drawImage(prop4,134,65,Graphics.TOP|Graphics.LEFT);
		}

		// Each frame is 17 by 17 at the same corner as an icon, so the yellow box sits on the icon
		// of the prop the current slot would spend.
		g.setColor(255,255,0);
		if(keyTimes % propTimes == 4 && left){
			if (prop4_right) g.drawRect(134,125,17,17);
		}
		else {
			if (keyTimes % propTimes == 3 && left) {
				if (prop1_right && prop2_right) {
					if (prop3_right)
						g.drawRect(134, 145, 17, 17);
					else {
						if (prop4_right)
							g.drawRect(134, 125, 17, 17);
					}
				}
				else if (prop1_right || prop2_right) {
					if (prop4_right) g.drawRect(134, 125, 17, 17);
				}
			}
			else if(keyTimes % propTimes == 2 && left) {
				if (prop1_right) {
					if (prop2_right)
						g.drawRect(134, 165, 17, 17);
					else {
						if (prop3_right) g.drawRect(134, 145, 17, 17);
						else {
							if (prop4_right) g.drawRect(134, 125, 17, 17);
						}
					}
				}
				else {
					if (prop2_right) {
						if (prop3_right) g.drawRect(134, 145, 17, 17);
						else {
							if (prop4_right) g.drawRect(134, 125, 17, 17);
						}
					}
					else {
						if (prop3_right)
							g.drawRect(134, 125, 17, 17);

					}

				}
			}
			else if(keyTimes % propTimes == 1 && left) {
				if (prop1_right)
					g.drawRect(134,185,17,17);
				else {
					if (prop2_right) g.drawRect(134,165,17,17);
					else {
						if (prop3_right) g.drawRect(134,145,17,17);
						else {
							if (prop4_right) g.drawRect(134,125,17,17);
						}
					}
				}
			}
			else if(keyTimes % propTimes == 4 && !left) {
				// When left is false, the frame marks the left-side icons, which are drawn only
				// outside single mode.
				if (prop4_left)
					g.drawRect(134,65,17,17);
			}
			else {
                            if(keyTimes % propTimes == 3 && !left) {
                                    if (prop1_left && prop2_left) {
                                            if (prop3_left)
                                                    g.drawRect(134, 45, 17, 17);
                                            else {
                                                    if (prop4_left) g.drawRect(134, 65, 17, 17);
                                            }
                                    }
                                    else if (prop1_left || prop2_left) {
                                            if (prop4_left)
                                                    g.drawRect(134, 65, 17, 17);
                                    }
                            }
                            else if(keyTimes % propTimes == 2 && !left) {
                                    if (prop1_left) {
                                            if (prop2_left)
                                                    g.drawRect(134, 25, 17, 17);
                                            else {
                                                    if (prop3_left) g.drawRect(134, 45, 17, 17);
                                                    else {
                                                            if (prop4_left) g.drawRect(134, 65, 17, 17);
                                                    }
                                            }
                                    }
                                    else {
                                            if (prop2_left) {
                                                    if (prop3_left)
                                                            g.drawRect(134, 45, 17, 17);
                                                    else {
                                                            if (prop4_left) g.drawRect(134, 65, 17, 17);
                                                    }
                                            }
                                            else {
                                                    if (prop3_left)
                                                            g.drawRect(134, 65, 17, 17);
                                            }
                                    }
                            }
                            else if(keyTimes % propTimes == 1 && !left) {
                                    if (prop1_left)
                                            g.drawRect(134,5,17,17);
                                    else {
                                            if (prop2_left)
                                                    g.drawRect(134,25,17,17);
                                            else {
                                                    if (prop3_left)
                                                            g.drawRect(134,45,17,17);
                                                    else {
                                                            if (prop4_left)
                                                                    g.drawRect(134,65,17,17);
                                                    }
                                            }
                                    }
                            }
			}
		}
	}

}

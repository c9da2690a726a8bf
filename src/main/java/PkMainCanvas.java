/*
 * Runs a turn-based throwing duel on a full-screen canvas between a dog drawn at the bottom and a
 * cat drawn at the top. The constructor, or reSet for a new round, sets up shared state and starts
 * a thread whose run plays the intro, then enables input and starts a Pause. keyPressed moves the
 * prop cursor or starts a PowerUp thread charging. keyReleased turns the hold time and chosen
 * props into values for BallGo, which receives this canvas, and then starts or wakes it. paint
 * draws everything from the shared fields, and the replace methods, setLeft and setLength are
 * package-visible hooks for swapping sprites, turn and length.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class PkMainCanvas extends FullCanvas implements Runnable {
	private Image backPicImage;
	private Image backPicImage2;
	private Image dog0, cat0; // currently displayed sprites
	private Image dog, cat;
	private Image dog1, cat1;
	private Image dog2, cat2;
	private Image dog3, cat3;
	private Image dog4, cat4;
	private Image dog5, cat5;
	private Image dog6, cat6;
	private Image dog7, cat7;
	private Image dog8, cat8;
	private Image dog9, cat9;
	private Image blood, logo;
	private Image windFlag, wind, downlit;
	private Image yon;
	public Image ball;
	/**
	 * Times of the fire key press and release; their difference, capped at 2000 ms, gives the
	 * throw distance as timeKey / 10.
	 */
	private long timePressed;
	private long timeReleased;
	private int timeKey;
	private int back_y;
	/**
	 * Prop cursor: a multiple of propTimes means no prop is selected, and any other value selects
	 * one.
	 */
	private int keyTimes;
	/**
	 * Base damage of the next throw for each side: 15 on the side being thrown at, 0 on the
	 * thrower.
	 */
	private int harm_cat, harm_dog;
	private int propTimes;
	/**
	 * Props left per side, starting at 5 and decremented on each use; keyPressed copies the
	 * current side's count into propTimes.
	 */
	private int propTimes_cat, propTimes_dog;
	private int xharm_cat, xharm_dog;
	private int xlength;
	private int xlife_cat, xlife_dog;
	public boolean powerOk;
	/**
	 * Per-side flags that stay true until keyReleased has taken that side's prop of this kind;
	 * after that the kind adds nothing, or length falls back to getBeginLength.
	 */
	private boolean lifeTimes_cat, harmTimes_cat, lengthTimes_cat,
			twiceTimes_cat;
	private boolean lifeTimes_dog, harmTimes_dog, lengthTimes_dog,
			twiceTimes_dog;
	private boolean xtwice;
	private boolean gameStart;
	public boolean keyPressedFlag;
	public boolean left;
	/**
	 * False right after a prop is used, which blocks the -1/-2 selection keys until the next fire
	 * press.
	 */
	private boolean propFlag;
	public boolean single, quit, press, showFlag, cancel, gameOver;
	public PowerUp powerUp;
	public BallGo ballGo;
	public PropUse propUse;
	/**
	 * Gates all key input and switches paint from the intro layout to the game layout.
	 */
	private boolean pking = false;
	/**
	 * Intro start positions: the dog rises from 245 to 205 and the cat drops from -37 to 3, which
	 * are the fixed in-game positions.
	 */
	private int dog_y = 245;
	private int cat_y = -37;
	private Thread mythread;
	Random xrandom;
	Pause pause;
	PaintThread paintThread;
	Thread powerThread;

	/**
	 * Any exception, such as a missing resource, is only printed; it leaves the canvas partly set
	 * up and the game thread unstarted.
	 */
	public PkMainCanvas(boolean single) {
		System.out.println("kkkkkkkkkk");
		try {
			paintThread = new PaintThread(this);
			paintThread.start();
			mythread = new Thread(this);
			powerOk = false;
			gameOver = false;
			showFlag = false;
			this.single = single;
			
			dog = Image.createImage("/mode2/dog1.png");
			System.out.println("loading.");
			cat = Image.createImage("/mode2/cat1.png");
			dog1 = Image.createImage("/mode2/dog3.png");
			cat1 = Image.createImage("/mode2/cat3.png");
			dog2 = Image.createImage("/mode2/dog4.png");
			cat2 = Image.createImage("/mode2/cat5.png");
			dog3 = Image.createImage("/mode2/dog5.png");
			cat3 = Image.createImage("/mode2/cat4.png");
			dog4 = Image.createImage("/mode2/dog6.png");
			cat4 = Image.createImage("/mode2/cat6.png");
			System.out.println("loading.");
			dog5 = Image.createImage("/mode2/dog7.png");
			cat5 = Image.createImage("/mode2/cat8.png");
			dog6 = Image.createImage("/mode2/dog9.png");
			cat6 = Image.createImage("/mode2/cat9.png");
			dog7 = Image.createImage("/mode2/dog10.png");
			cat7 = Image.createImage("/mode2/cat10.png");
			System.out.println("loading.");
			dog8 = Image.createImage("/mode2/dog11.png");
			cat8 = Image.createImage("/mode2/cat11.png");
			dog9 = Image.createImage("/mode2/dog2.png");
			cat9 = Image.createImage("/mode2/cat2.png");
			blood = Image.createImage("/mode2/blood.png");
			System.out.println("loading.");
			logo = Image.createImage("/mode2/logo.png");
			yon = Image.createImage("/31.png");
			windFlag = Image.createImage("/mode2/windflag.png");
			wind = Image.createImage("/mode2/wind.png");
			downlit = Image.createImage("/title/downlit.png");
			System.out.println("loading.");
			dog0 = dog;
			cat0 = cat;
			backPicImage = Image.createImage("/changjing.png");
			backPicImage2 = Image.createImage("/mode2/background.png");
			back_y = 207;
			keyTimes = 0;
			propTimes_dog = 5;
			propTimes_cat = 5;
			xlife_cat = 0;
			xlife_dog = 0;
			xharm_cat = 0;
			xharm_dog = 0;
			lifeTimes_cat = true;
			harmTimes_cat = true;
			lengthTimes_cat = true;
			twiceTimes_cat = true;
			lifeTimes_dog = true;
			harmTimes_dog = true;
			lengthTimes_dog = true;
			twiceTimes_dog = true;
			gameStart = false;
			keyPressedFlag = false;
			cancel = false;
			quit = true;
			// In single-player mode the dog (left) always throws first.
			if (single) {
				this.left = true;
			} else {
				// two-player mode: pick the starting side at random
				xrandom = new Random();
				if ((Math.abs(xrandom.nextInt() % 2)) == 1) {
					this.left = true;
				} else {
					this.left = false;
				}
				xrandom = null;

			}

			propFlag = true;
			xtwice = false;
			powerUp = new PowerUp(this);
			ballGo = new BallGo(single);
			propUse = new PropUse(left, single);
			xlength = propUse.getLength();
			// The side not throwing first is the target and gets the base damage of 15.
			if (left) {
				harm_cat = 15;
				harm_dog = 0;
			} else {
				harm_cat = 0;
				harm_dog = 15;
			}
			mythread.start();
		} catch (Exception e) {
			System.out.println("e3ggg=" + e.toString());
		}
	}

	/**
	 * Starts a new round on the images already loaded, repeating the constructor's state setup and
	 * creating new paint, game, PowerUp, BallGo and PropUse objects.
	 */
	public void reSet(boolean single) {
		try {
			paintThread = new PaintThread(this);
			paintThread.start();
			mythread = new Thread(this);
			pking = false;
			dog_y = 245;
			cat_y = -37;
			powerOk = false;
			gameOver = false;
			showFlag = false;
			this.single = single;
			
			dog0 = dog;
			cat0 = cat;
			back_y = 207;
			keyTimes = 0;
			propTimes_dog = 5;
			propTimes_cat = 5;
			xlife_cat = 0;
			xlife_dog = 0;
			xharm_cat = 0;
			xharm_dog = 0;
			lifeTimes_cat = true;
			harmTimes_cat = true;
			lengthTimes_cat = true;
			twiceTimes_cat = true;
			lifeTimes_dog = true;
			harmTimes_dog = true;
			lengthTimes_dog = true;
			twiceTimes_dog = true;
			gameStart = false;
			keyPressedFlag = false;
			cancel = false;
			quit = true;
			if (single) {
				this.left = true;
			} else {
				xrandom = new Random();
				if ((Math.abs(xrandom.nextInt() % 2)) == 1) {
					this.left = true;
				} else {
					this.left = false;
				}
				xrandom = null;

			}

			propFlag = true;
			xtwice = false;
			powerUp = new PowerUp(this);
			ballGo = new BallGo(single);
			propUse = new PropUse(left, single);
			xlength = propUse.getLength();
			if (left) {
				harm_cat = 15;
				harm_dog = 0;
			} else {
				harm_cat = 0;
				harm_dog = 15;
			}
			mythread.start();
		} catch (Exception e) {
			System.out.println("e3ggg=" + e.toString());
		}
	}

	/**
	 * In single-player mode the backgrounds first scroll from back_y 207 to 1 in 4-pixel steps
	 * every 20 ms. After a 2 s pause both players slide in, and only then is input enabled and the
	 * Pause started.
	 */
	public void run() {
		try {
			GarField.mid_pk.play(3);
			if (single) {
				while (back_y > 1) {
					back_y -= 4;
					Thread.sleep(20);
				}
			}
			back_y = 1;
			Thread.sleep(2000);
			// Going from 245 to 205 in 2-pixel steps takes 20 steps, about 2 s, and leaves cat_y
			// at 3.
			while (dog_y > 205) {
				dog_y -= 2;
				cat_y += 2;
				Thread.sleep(100);
			}
			pking = true;
			gameStart = true;
			pause = new Pause(this);
			pause.start();
		} catch (Exception e) {
			System.out.println("e2=" + e.toString());
		}

	}

	public void keyPressed(int keyCode) {
		// keys are ignored until the intro animation has finished
		if (!pking)
			return;
		// Uses the current side's prop count, so each side picks among its own remaining props.
		if (left) {
			propTimes = propTimes_dog;
		} else {
			propTimes = propTimes_cat;
		}
		timePressed = System.currentTimeMillis();
		if (!cancel) {
			if (keyCode == -5 || keyCode == -6) {
				// A non-multiple of propTimes means a prop is selected, so fire uses it instead of
				// charging; resetting the cursor to 0 makes the next fire press charge.
				if (keyTimes % propTimes != 0) {
					dog0 = dog;
					cat0 = cat;
					propUse.setVisable();
					if (left) {
						propTimes_dog--;
					} else {
						propTimes_cat--;
					}
					keyTimes = 0;
					propFlag = false;
					try {
						GarField.m_useprop.play(1);
					} catch (Exception e) {
					}
					propUse.afterSetValue(keyTimes);
				} else {
					if (ballGo.getWait()) {
						// Charging is allowed only while neither life value has reached 75, the
						// value at which replaceOver shows the final sprite.
						if (ballGo.getLife("cat") < 75
								&& ballGo.getLife("dog") < 75) {
							keyPressedFlag = true;
							showFlag = false;
							if (left) {
								dog0 = dog1;
							} else {
								cat0 = cat1;
							}
							press = true;
							// start charging the throw power
							powerThread = new Thread(powerUp);
							powerThread.start();
						}
					}
					propFlag = true;
				}

			}
			if (keyCode == -1 && propFlag) {
				if (left) {
					keyTimes++;
				} else{
					keyTimes--;
				}
				// Java's remainder keeps the sign, so propTimes is added to keep the cursor
				// positive. With propTimes 5, an increment from 0 gives 6, and a decrement gives
				// -1 % 5 + 5 = 4; both leave a non-zero remainder and select a prop.
				keyTimes = keyTimes % propTimes + propTimes;
				keyPressedFlag = false;
				propUse.setValue(this, false, keyTimes, propTimes);
			}
			if (keyCode == -2 && propFlag) {
				if (left) {
					keyTimes--;
				} else{
					keyTimes++;
				}
				keyTimes = keyTimes % propTimes + propTimes;
				keyPressedFlag = false;
				propUse.setValue(this, false, keyTimes, propTimes);
			}
			// Opens the quit dialog; from then on keys go to the else branch below.
			if (keyCode == -7) {
				cancel = true;
			}
		} else {
			if (keyCode == -7) {
				cancel = false;

			}
			if (keyCode == -1) {
				quit = true;
			}
			if (keyCode == -2) {
				quit = false;
			}
			// Fire on the stay choice closes the dialog and resets the choice to quit. Fire on
			// quit switches to canvas 5, marks the game over and wakes BallGo if its thread is
			// alive.
			if (keyCode == -6 || keyCode == -5) {
				if (!quit) {
					cancel = false;
					quit = true;
				} else {
					press = true;
					GarField.setCanvas(5);
					gameOver = true;
					if (ballGo.isAlive()) {
						ballGo.notifyBall();
					}
					System.gc();
				}
			}
		}
	}

	public void keyReleased(int keyCode) {
		if (!pking)
			return;
		timeReleased = System.currentTimeMillis();
		// how long the key was held, capped at two seconds
		timeKey = (int) (timeReleased - timePressed);
		if (timeKey > 2000)
			timeKey = 2000;
		if (keyCode == -6 || keyCode == -5) {
			// The throw launches only if BallGo is waiting and this press actually started
			// charging.
			if (ballGo.getWait() && keyPressedFlag) {
				powerUp.stopThis();
				// Reading a zero length clears the side's flag, so later throws use getBeginLength
				// instead.
				if (lengthTimes_dog && left) {
					xlength = propUse.getLength();
					if (xlength == 0 && left) {
						lengthTimes_dog = false;
					}
				} else if (!lengthTimes_dog && left) {
					xlength = propUse.getBeginLength();
				} else if (lengthTimes_cat && !left) {
					xlength = propUse.getLength();
					if (xlength == 0 && !left) {
						lengthTimes_cat = false;
					}
				} else if (!lengthTimes_cat && !left) {
					xlength = propUse.getBeginLength();
				}

				// The dog's harm prop adds to the damage dealt to the cat, and the cat's to the
				// dog. A non-zero read, or a true twice value below, uses up that side's prop.
				if (left && harmTimes_dog) {
					xharm_cat = propUse.getHarm();
					if (xharm_cat != 0) {
						harmTimes_dog = false;
					}
				} else {
					xharm_cat = 0;
				}
				if (!left && harmTimes_cat) {
					xharm_dog = propUse.getHarm();
					if (xharm_dog != 0) {
						harmTimes_cat = false;
					}
				} else {
					xharm_dog = 0;
				}
				if (left && lifeTimes_dog) {
					xlife_dog = propUse.getLife();
					if (xlife_dog != 0) {
						lifeTimes_dog = false;
					}
				} else {
					xlife_dog = 0;
				}
				if (!left && lifeTimes_cat) {
					xlife_cat = propUse.getLife();
					if (xlife_cat != 0) {
						lifeTimes_cat = false;
					}
				} else {
					xlife_cat = 0;
				}
				if (twiceTimes_dog && left) {
					xtwice = propUse.getTwice();
					if (xtwice)
						twiceTimes_dog = false;
				} else if (!twiceTimes_dog && left) {
					xtwice = false;
				} else if (twiceTimes_cat && !left) {
					xtwice = propUse.getTwice();
					if (xtwice)
						twiceTimes_cat = false;
				} else if (!twiceTimes_cat && !left) {
					xtwice = false;
				}

				replaceThrow();
				// Clamps the distance timeKey / 10 + xlength: a total at or below 0 becomes 10,
				// and one at or above 150 becomes 150. For example, a 500 ms hold (50) with
				// xlength -70 gives -20, so xlength becomes -40 and the total is 10.
				if (timeKey / 10 + xlength <= 0)
					xlength = 10 - timeKey / 10;
				if (timeKey / 10 + xlength >= 150)
					xlength = 150 - timeKey / 10;
				// Keeps the adjusted life values passed to BallGo from going below zero.
				if (ballGo.getLife("cat") - xlife_cat < 0)
					xlife_cat = ballGo.getLife("cat");
				if (ballGo.getLife("dog") - xlife_dog < 0)
					xlife_dog = ballGo.getLife("dog");
				ballGo.setValues(timeKey / 10 + xlength, ballGo
						.getLife("cat")
						- xlife_cat, ballGo.getLife("dog") - xlife_dog,
						harm_cat + xharm_cat, harm_dog + xharm_dog, this,
						left, xtwice);
				try {
					// The plain throw sound plays when neither damage exceeds the base 15; an
					// added harm prop picks the other sound.
					if (harm_cat + xharm_cat <= 15
							&& harm_dog + xharm_dog <= 15) {
						GarField.m_ballgo.play(1);
					
					} else {
						GarField.m_powerball.play(1);
					}
				} catch (Exception e) {
				}
				// BallGo's thread is started on the first throw and woken on later ones.
				if (!ballGo.isAlive())
					ballGo.start();
				else
					ballGo.notifyBall();
			}
		}
	}

	/**
	 * A life value of 50 or more gives the 7 sprite, otherwise the idle one. Exactly 75 then
	 * overrides that with the 8 sprite, so the order of the checks matters.
	 */
	void replaceOver() {
		if (ballGo.getLife("dog") >= 50) {
			dog0 = dog7;
		} else {
			dog0 = dog;
		}
		if (ballGo.getLife("cat") >= 50) {
			cat0 = cat7;
		} else {
			cat0 = cat;
		}
		if (ballGo.getLife("dog") == 75) {
			dog0 = dog8;
		}
		if (ballGo.getLife("cat") == 75) {
			cat0 = cat8;
		}
	}

	void replaceThrow() {
		if (left)
			dog0 = dog2;
		else
			cat0 = cat2;
	}

	/**
	 * This method and the three below change only the sprite of the side opposite BallGo's
	 * getLeft: the cat when it is true, the dog otherwise.
	 */
	void replaceHart1() {
		if (ballGo.getLeft())
			cat0 = cat3;
		else
			dog0 = dog3;
	}

	void replaceHart2() {
		if (ballGo.getLeft())
			cat0 = cat4;
		else
			dog0 = dog4;
	}

	void replaceNoHart1() {
		if (ballGo.getLeft())
			cat0 = cat5;
		else
			dog0 = dog5;
	}

	void replaceNoHart2() {
		if (ballGo.getLeft())
			cat0 = cat6;
		else
			dog0 = dog6;
	}

	/**
	 * Passes the turn to the other side, resets the prop cursor and moves the base damage of 15
	 * onto the new target.
	 */
	void setLeft() {
		left = !left;
		keyTimes = 0;
		if (left) {
			harm_cat = 15;
			harm_dog = 0;
		} else {
			harm_cat = 0;
			harm_dog = 15;
		}
	}

	void setLength() {
		propUse.setBeginLength();
	}

	/**
	 * Paint also changes sprites: with showFlag set, the current side gets its 9 sprite and a
	 * marker, and the other side gets its life-based sprite.
	 */
	protected void paint(Graphics g) {
		try {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());
			
			if (left && showFlag) {
				g.drawImage(downlit, 73, 180, Graphics.LEFT | Graphics.TOP);
				dog0 = dog9;
				if (ballGo.getLife("cat") >= 50) {
					cat0 = cat7;
				} else {
					cat0 = cat;
				}
			}
			if (!left && showFlag) {
				g.drawImage(downlit, 73, 18, Graphics.LEFT | Graphics.TOP);
				cat0 = cat9;
				if (ballGo.getLife("dog") >= 50) {
					dog0 = dog7;
				} else {
					dog0 = dog;
				}
			}
			// In the intro, backPicImage sits 207 pixels above backPicImage2 and both move with
			// back_y. Players are clipped to a 50 x 208 strip, and returning early skips the game
			// screen and the quit dialog.
			if (!pking) {
				// intro animation: scrolling background and players sliding in
				g.drawImage(backPicImage, 1, back_y - 207, Graphics.LEFT
						| Graphics.TOP);
				g.drawImage(backPicImage2, 1, back_y, Graphics.LEFT
						| Graphics.TOP);
				g.setClip(0, 0, 50, 208);
				g.drawImage(dog0, 1, dog_y, Graphics.BOTTOM | Graphics.LEFT);
				g.drawImage(cat0, 1, cat_y, Graphics.LEFT | Graphics.TOP);
				return;
			}

			else {
				// After the intro back_y is 1, so this image is skipped.
				if (backPicImage != null && back_y > 1) {
					g.drawImage(backPicImage, 1, back_y,
							Graphics.BOTTOM | Graphics.LEFT);

				}
				if (backPicImage2 != null) {
					g.drawImage(backPicImage2, 1, back_y, Graphics.LEFT
							| Graphics.TOP);

				}

				if (gameStart) {
					g.drawImage(dog0, 1, 205, Graphics.BOTTOM | Graphics.LEFT);
					g.drawImage(cat0, 1, 3, Graphics.LEFT | Graphics.TOP);
					g.drawImage(blood, 156, 5, Graphics.LEFT | Graphics.TOP);
					g.setColor(255, 0, 0);
					// Bar heights are 75 minus life; the dog's bar hangs from y 125 and the cat's
					// ends at y 82. At life 30 they span 125 to 170 and 37 to 82.
					g.fillRect(156, 125, 10, 75
							- ballGo.getLife("dog"));
					g.fillRect(156, 7 + ballGo.getLife("cat"), 10,
							75 - ballGo.getLife("cat"));
					g.drawImage(blood, 156, 5, Graphics.LEFT | Graphics.TOP);
					g.drawImage(logo, 150, 81, Graphics.LEFT | Graphics.TOP);
					g.drawImage(windFlag, 126, 85, Graphics.LEFT | Graphics.TOP);
					g.drawImage(wind, 136, 94, Graphics.LEFT | Graphics.TOP);
					propUse.paint(g);
					// The power bar shows before the first charge and while the power thread runs.
					// powerOk is set when PowerUp stops, and it lets the ball be drawn.
					if (powerThread == null || powerThread.isAlive())
						powerUp.paint(g);
				}
				if (powerOk)
					ballGo.paint(g);
				if (left && showFlag)
					g.drawImage(downlit, 63, 183, Graphics.LEFT | Graphics.TOP);
				if (!left && showFlag)
					g.drawImage(downlit, 63, 18, Graphics.LEFT | Graphics.TOP);
			}
			// quit confirmation: yes/no selection
			if (cancel) {
				// Each 16 x 35 clip shows one corner of yon: the anchor picks its left or right 16
				// columns and its top or bottom 35 rows, and quit swaps the columns shown. The
				// clip is reset after each draw so later drawing is unaffected.
				if (quit) {
					g.setClip(80, 69, 16, 35);
					g.drawImage(yon, 96, 69, Graphics.RIGHT | Graphics.TOP);
					g.setClip(0, 0, getWidth(), getHeight());
					g.setClip(80, 104, 16, 35);
					g.drawImage(yon, 80, 139, Graphics.LEFT | Graphics.BOTTOM);
					g.setClip(0, 0, getWidth(), getHeight());
				} else {
					g.setClip(80, 69, 16, 35);
					g.drawImage(yon, 80, 69, Graphics.LEFT | Graphics.TOP);
					g.setClip(0, 0, getWidth(), getHeight());
					g.setClip(80, 104, 16, 35);
					g.drawImage(yon, 96, 139, Graphics.RIGHT | Graphics.BOTTOM);
					g.setClip(0, 0, getWidth(), getHeight());
				}
			}
		} catch (Exception e) {
			System.out.println("e123=" + e.toString());
		}
	}
}

/*
 * Appends buy and sell records to a daily file named yyyy-MM-dd.log when transaction logging is
 * enabled in MainConfig. Each log call schedules an async task. The task reopens today's file
 * through initPrinter, fills the configured message template and writes the line with append.
 * Creating a new day's file also triggers removeOld, which deletes logs older than the configured
 * number of days.
 */
package com.gmail.vkhanh234.MiniShop.Config;

import com.gmail.vkhanh234.MiniShop.MiniShop;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class LogFile {
	private PrintWriter out;
	/**
	 * A relative path, resolved against the server's working directory, not the plugin's data
	 * folder.
	 */
	File folder = new File("plugins/MiniShop/logs");
	String time;
	public LogFile(){
		if (!folder.exists()) {
			folder.mkdir();
		}
	}
	public void log(final Player p, double money, int amount, String item, final boolean buy){
		if(!MiniShop.getPlugin().getMc().isTransactionLog()){
			return;
		}
		Bukkit.getScheduler().runTaskAsynchronously(MiniShop.getPlugin(), new Runnable(){
			@Override
			public void run() {
				initPrinter();
				// Each task builds its own SimpleDateFormat, because instances of that class are
				// not safe to share between threads.
				DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
				Date date = new Date();
				String t = dateFormat.format(date);
				// Replaces the {time}, {player}, {money}, {amount} and {item} placeholders. Money
				// is printed with Double's default form, e.g. 12.5.
				String mes = buy? MiniShop.getPlugin().getMc().getMessage("buyLog"): MiniShop.getPlugin().getMc().getMessage("sellLog");
				append(mes
						.replace("{time}", t)
						.replace("{player}", p.getName())
						.replace("{money}", money+"")
						.replace("{amount}", amount+"")
						.replace("{item}", item));
			}
			
		});
		
	}
	private synchronized void initPrinter(){
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		time = dateFormat.format(date);
		File f = new File(folder, time + ".log");
		// The file does not exist yet only on the first log of a day, so old files are pruned at
		// most once per new day.
		if(!f.exists()){
			try {
				f.createNewFile();
				removeOld();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Only the newest writer stays open. Async tasks share it, so this and append are
		// synchronized.
		if(out != null){
			out.close();
		}
		try {
			out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f, true), "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	private void removeOld(){
		if(!MiniShop.getPlugin().getMc().isExpiredRemove()){
			return;
		}
		Calendar cal = Calendar.getInstance();
		// Names are compared as strings, which matches date order for yyyy-MM-dd; any file whose
		// name sorts before the date transactionLog.expire days back is deleted.
		cal.add(Calendar.DATE, -MiniShop.getPlugin().getMc().getExpiredDay());
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String t = dateFormat.format(cal.getTime());
		for(File f: folder.listFiles()){
			if(f.isFile()){
				// Strips the last four characters, so "2000-01-31.log" compares as "2000-01-31".
				String name = f.getName().substring(0, f.getName().length()-4);
				if(name.compareTo(t) < 0){
					f.delete();
				}
			}
		}
	}
	/**
	 * Expects initPrinter to have opened a writer already. Flushing after every line keeps the
	 * file current even though the writer stays open.
	 */
	public synchronized void append(String s){
		out.println(s);
		out.flush();
	}
}

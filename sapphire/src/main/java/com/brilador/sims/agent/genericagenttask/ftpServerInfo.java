package com.brilador.sims.agent.genericagenttask;

/** The FTP server a backup job uploads to. */
public class ftpServerInfo {
}

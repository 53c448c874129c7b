-- Tables the jobs use, in their plainest working form (MySQL syntax).
-- Load into the default database `ims`, and into each customer database.

CREATE TABLE siteDetail (
  IsServer INT NOT NULL DEFAULT 0
);

CREATE TABLE customermaster (
  CustomerID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  AliasName VARCHAR(100),
  DBName VARCHAR(100),
  WarFileName VARCHAR(100),
  CustomerStatus INT NOT NULL DEFAULT 0,
  AddonId INT NOT NULL DEFAULT 0
);

CREATE TABLE configsettings (
  SettingKey VARCHAR(100) NOT NULL PRIMARY KEY,
  SettingValue VARCHAR(1000)
);

CREATE TABLE repl_configurationdata (
  ConfigDataID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ConfigDetailsID INT NOT NULL DEFAULT 0,
  Status INT NOT NULL DEFAULT 0
);

CREATE TABLE repl_configurationdetails (
  ConfigDetailsID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  FileName VARCHAR(255),
  Status INT NOT NULL DEFAULT 0
);

CREATE TABLE userdetails (
  UserName VARCHAR(100),
  Password VARCHAR(116)
);

CREATE TABLE barcode_userdetails (
  UserName VARCHAR(100),
  Password VARCHAR(116)
);

CREATE TABLE msp_userdetails (
  UserName VARCHAR(100),
  Password VARCHAR(116)
);

CREATE TABLE msp_addondetails (
  AddonId INT NOT NULL DEFAULT 0
);

CREATE TABLE sd_service (
  ServiceID INT NOT NULL PRIMARY KEY,
  DefaultImageName VARCHAR(255)
);

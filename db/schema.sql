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
  SiteID INT NOT NULL DEFAULT 0,
  ConfigData TEXT,
  Status INT NOT NULL DEFAULT 0
);

CREATE TABLE repl_configurationdetails (
  ConfigDetailsID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  FileName VARCHAR(255),
  Status INT NOT NULL DEFAULT 0
);

CREATE TABLE userdetails (
  UserName VARCHAR(100),
  Password VARCHAR(116),
  UserID INT NOT NULL DEFAULT 0,
  UserStatus INT NOT NULL DEFAULT 0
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

-- issue 6: patch rules (SyroTraSave): rule profiles, schedules, jobs and their audit, per site
CREATE TABLE sitemaster (
  SiteID INT NOT NULL PRIMARY KEY
);

CREATE TABLE imsprofilemaster (
  ProfileID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  TableID INT NOT NULL DEFAULT 0,
  ProfileName VARCHAR(255)
);

CREATE TABLE imsprofilevalues (
  SiteID INT NOT NULL DEFAULT 0,
  ProfileID INT NOT NULL DEFAULT 0,
  ColumnID INT NOT NULL DEFAULT 0,
  ProfileValues TEXT
);

CREATE TABLE schedularmaster (
  SchedularInfoID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  SchedularName VARCHAR(255),
  SchedularDescription VARCHAR(255),
  IsDeletionAllowed INT NOT NULL DEFAULT 1
);

CREATE TABLE schedulardetails (
  SiteID INT NOT NULL DEFAULT 0,
  SchedularInfoID INT NOT NULL DEFAULT 0,
  CategoryID INT NOT NULL DEFAULT 0,
  CategoryValue VARCHAR(100)
);

CREATE TABLE jobsmaster (
  SchedularID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  JobName VARCHAR(255),
  JobPriority INT NOT NULL DEFAULT 5000,
  JobScheduledType INT NOT NULL DEFAULT 0,
  ScheduledTime DATETIME,
  LastSubmittedTime DATETIME,
  SchedularInfoID INT NOT NULL DEFAULT 0,
  JobConfigType INT NOT NULL DEFAULT 0
);

CREATE TABLE jobsmasterdetail (
  TaskID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  SchedularID INT NOT NULL DEFAULT 0,
  JobTypeID INT NOT NULL DEFAULT 0,
  SystemID INT NOT NULL DEFAULT 0
);

CREATE TABLE jobsmasterlookup (
  SiteID INT NOT NULL DEFAULT 0,
  SchedularID INT NOT NULL DEFAULT 0,
  JobParamID INT NOT NULL DEFAULT 0,
  JobParamValue VARCHAR(255)
);

CREATE TABLE AutomationTask_AuditMaster (
  AuditID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  SchedularID INT NOT NULL DEFAULT 0,
  JobName VARCHAR(255),
  JobOwner VARCHAR(100),
  SubmissionTime DATETIME,
  TaskState INT NOT NULL DEFAULT 0,
  JobTypeID INT NOT NULL DEFAULT 0,
  IPAddress VARCHAR(64),
  userid INT
);

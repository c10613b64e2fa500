<html><body><b>Notice:</b> JEE Main registration is open. <a href="https://backend.example/AndroidApplication/JEEMainsandAdvancedGuide/home-page-notification-detail.php">Details</a></body></html>
